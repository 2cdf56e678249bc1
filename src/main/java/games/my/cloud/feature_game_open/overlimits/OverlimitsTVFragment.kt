/*
 * A Compose TV screen that shows an overlimit notice and offers two buttons, one to buy and one to
 * stay. Content reads the title and text from the view model's state and hands them, with the two
 * click actions, to SetComposition. Confirming calls viewModel.buyOverlimit, and declining
 * navigates up. Events from the view model are mapped in onScreenEvent to error handling, a jump
 * to the library, or the tariff purchase screen.
 */
package games.my.cloud.feature_game_open.overlimits

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.TextFragmentTVTitle
import games.my.cloud.base.ui.theme.TextTVSubtitle
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.delay

@AndroidEntryPoint
class OverlimitsTVFragment : HiltOverlimitsTVBase<OverlimitsEvent>() {

    /**
     * Obtained with viewModels(), so the view model is scoped to this fragment and survives
     * configuration changes.
     */
    public override val viewModel: OverlimitsTVViewModel by viewModels()

    /**
     * Filled in by Hilt. The decline button and every navigating event branch go through it.
     */
    @Inject
    lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        // collectAsState().value makes Content recompose whenever the title or text state changes.
        SetComposition(
            viewModel.titleState.collectAsState().value,
            viewModel.textState.collectAsState().value,
            onConfirm = { viewModel.buyOverlimit() },
            onDecline = { navigation.navigateUp() }
        )
    }

    /**
     * The when is used as an expression, so each event type needs its own branch here.
     */
    override fun onScreenEvent(screenEvent: OverlimitsEvent) = when (screenEvent) {
        is OverlimitsEvent.ErrorEvent -> handleError(screenEvent.throwable, viewModel)
        // Close goes to the library through a global action instead of popping back.
        OverlimitsEvent.Close -> navigation.navigate(
            R.id.action_global_libraryFragment
        )
        is OverlimitsEvent.BuyPlan -> {
            // The title is read from resources when the event arrives and passed under plain
            // string keys. Renaming a key must be matched wherever that key is read.
            val title = getString(R.string.tariff_tv_title_overlimit)
            navigation.navigate(
                R.id.action_overlimitsFragment_to_buyTariffTVFragment,
                bundleOf(
                    "CUSTOM_TITLE_KEY" to title,
                    "ON_ACTION_BACK" to true
                )
            )
        }
    }

    @Composable
    fun SetComposition(
        titleData: AnnotatedString,
        textData: String,
        onConfirm: () -> Unit,
        onDecline: () -> Unit
    ) {
        // remember keeps one FocusRequester across recompositions. This lets the button modifier
        // and the effect below share the same instance.
        val focusRequester = remember { FocusRequester() }
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // weight(1f) gives the message box all height left over, which pushes the button row
            // to the bottom.
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally).weight(1f)
            ) {

                Column(modifier = Modifier.align(Alignment.Center)) {

                    // A null contentDescription marks the image as decorative for accessibility
                    // services.
                    Image(
                        modifier = Modifier.align(Alignment.CenterHorizontally).size(120.dp),
                        painter = painterResource(R.drawable.img_error_tariff_tv),
                        contentDescription = null
                    )

                    TextFragmentTVTitle(
                        titleData,
                        modifier = Modifier.padding(top = 24.dp).align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )

                    TextTVSubtitle(
                        modifier = Modifier.padding(top = 12.dp).align(Alignment.CenterHorizontally),
                        text = textData,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp, bottom = 55.dp)
            ) {
                // Each button is 282dp wide, and the 10dp paddings on facing sides leave a 20dp
                // gap between them.
                SecondaryButton(
                    modifier = Modifier.padding(end = 10.dp).width(282.dp),
                    onClick = onDecline,
                    text = stringResource(R.string.overlimits_action_stay)
                )
                // Attaches focusRequester, the same requester that the effect below asks
                // for focus.
                PrimaryButton(
                    modifier = Modifier.padding(start = 10.dp).width(282.dp).focusRequester(focusRequester),
                    onClick = onConfirm,
                    text = stringResource(R.string.overlimits_action_buy),
                )
            }
        }

        // Focus the buy button now and once more after a short delay when the view is resumed
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            // Launched in the view lifecycle scope instead of the effect's scope, so leaving
            // composition does not cancel it. It waits until the view is resumed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // The focus request is repeated 300 ms after resuming.
                delay(300)
                focusRequester.requestFocus()
            }
        }
    }
}
