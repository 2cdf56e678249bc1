/*
 * Shows a full-screen TV dialog built from string resources and the game name passed in the
 * fragment arguments, with two buttons that leave it for other screens. Content builds a title
 * with one phrase coloured green. It hands that title and two navigation callbacks to
 * setComposition, which lays out the image, the texts and the buttons. One button goes to the
 * filter screen with an onlyMail flag, and the other goes to the tariff picker. Errors that the
 * view model reports as screen events go to the shared handleError helper.
 */
package games.my.cloud.feature_game_open.only_mail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.ui.theme.ButtonPrimary
import games.my.cloud.base.ui.theme.ButtonText
import games.my.cloud.base.ui.theme.CloudAnnotatedText
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.CloudText
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.tv.R
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class OnlyMailTVFragment : HiltOnlyMailTVFragment() {

    /**
     * It has no initializer here, so it must be assigned before either button is pressed; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: VmNavigation

    public override val viewModel: OnlyMailViewModel by viewModels()

    /**
     * Read once, on first use; a missing key gives an empty string, but a fragment created without
     * any arguments bundle makes requireArguments throw IllegalStateException.
     */
    private val gameName: String by lazy {
        requireArguments().getString("gameName", "")
    }

    @Composable
    override fun Content() {
        // The game name is put into the title format before the highlight is applied, so the
        // highlight indexes point into the final text.
        val dialogTextTpl = getString(R.string.only_mail_title, gameName)

        // Highlights the tariff phrase inside the title
        val dialogTextString = buildAnnotatedString {
            val textQuery = "Вашем тарифе"
            // The span bounds are computed on the formatted string; for example, if textQuery
            // starts at index 10, its 12 characters are styled from 10 up to 22, with the end
            // excluded.
            val startTariffIndex = dialogTextTpl.indexOf(textQuery)
            val endTariffIndex = startTariffIndex + textQuery.length

            // The text must be appended before addStyle, because the style range addresses
            // characters already in the builder.
            append(dialogTextTpl)
            addStyle(
                SpanStyle(
                    color = CloudPalette.successGreen
                ),
                startTariffIndex,
                endTariffIndex,
            )
        }

        // The callbacks cross over the button order: onConfirm is triggered by the text button and
        // onDecline by the primary button, as wired in setComposition.
        setComposition(
            titleData = dialogTextString,
            onConfirm = {
                navigation.navigate(R.id.action_onlyMailFragment_to_filterFragment, bundleOf("onlyMail" to true))
            },
            onDecline = {
                navigation.navigate(R.id.action_onlyMailFragment_to_tariffPickerFragment)
            },
        )
    }


    /**
     * Only the Error event is handled here; it is passed on with this fragment and the view model
     * so that the shared helper can react.
     */
    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Error -> handleError(this, screenEvent.throwable, viewModel)
        }
    }

    @Composable
    fun setComposition(titleData: AnnotatedString, onConfirm: () -> Unit, onDecline: () -> Unit) {
        // remember keeps the same requester across recompositions, so the focus modifier below and
        // the requests in LaunchedEffect refer to one object.
        val focusRequester = remember { FocusRequester() }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = CloudPalette.primaryDark
        ) {
            Column(
                modifier = Modifier.padding(bottom = 55.dp).fillMaxSize(),
            ) {
                // The Box lets the centred text column and the button row share the full height,
                // with the row pinned to the bottom; the outer 55dp bottom padding lifts the row
                // off the screen edge.
                Box(modifier = Modifier.fillMaxHeight().align(Alignment.CenterHorizontally)) {
                    Column(
                        modifier = Modifier.fillMaxHeight().align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Image(
                                modifier = Modifier.size(120.dp),
                                painter = painterResource(id = R.drawable.img_error_tariff_tv),
                                contentDescription = null,
                            )

                            CloudAnnotatedText(
                                titleData,
                                Modifier.padding(top = 24.dp),
                                lineNumber = 3,
                            )

                            CloudText(
                                stringResource(id = R.string.only_mail_text),
                                Modifier.padding(top = 12.dp),
                                3,
                            )
                        }
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        ButtonPrimary(
                            title = stringResource(id = R.string.only_mail_show_tariffs),
                            modifier = Modifier.padding(end = 10.dp).width(282.dp),
                            onClick = onDecline,
                        )

                        // Only this button carries the focus requester, so it is the one focused
                        // when the screen opens, not the primary button.
                        ButtonText(
                            title = stringResource(id = R.string.only_mail_show_available),
                            modifier = Modifier.padding(start = 10.dp).width(282.dp).focusRequester(focusRequester),
                            onClick = onConfirm,
                        )
                    }
                }
            }
        }

        // Keyed on Unit, so it runs once when setComposition enters composition and after the
        // layout above is attached, which requestFocus needs.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()

            // Requests focus again once the view has settled
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                kotlinx.coroutines.delay(300)
                focusRequester.requestFocus()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
