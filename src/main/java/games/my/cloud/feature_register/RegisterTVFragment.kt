/*
 * Builds the TV registration screen in Compose and connects it to a RegisterViewModel. Content
 * collects the document list, progress flag and error flag from the view model's flows, and keeps
 * the two checkbox states itself. It passes everything into the stateless SetComposition, which
 * reports user actions back through callbacks. onCreate gives the view model a weak reference to
 * the host activity and starts the document load. handleEvents turns screen actions into
 * navigation or further view-model calls.
 */
package games.my.cloud.feature_register

import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import games.my.cloud.base.BaseActivity
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.openInChooser
import games.my.cloud.base.ui.theme.CloudCheckbox
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextAgreementTVTitle
import games.my.cloud.base.ui.theme.TextDialogLinkTV
import games.my.cloud.base.ui.theme.TextFragmentTVTitle
import games.my.cloud.base.ui.theme.overlayBounds
import games.my.cloud.tv.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.delay

import documents.DocumentLink as RuleItem

/**
 * handleEvents reads navigation when a Completed action arrives, so navigation must be assigned
 * before then.
 */
class RegisterTVFragment : HiltBaseRegisterComposeFragment() {

    @Composable
    override fun Content() {
        // rememberSaveable keeps both checkbox choices across recreation of the screen; each
        // starts unchecked.
        var agreeChecked by rememberSaveable { mutableStateOf(false) }
        var newsChecked by rememberSaveable { mutableStateOf(false) }

        // collectAsState recomposes Content whenever any of the three flows emits;
        // provideViewModel returns the same viewModel instance each time.
        val documents by provideViewModel().documentsFlow.collectAsState()
        val inProgress by provideViewModel().inProgressFlow.collectAsState()
        val isError by provideViewModel().errorVisibleFlow.collectAsState()

        // The confirm lambda reads newsChecked through the state delegate when it is invoked, so
        // it sends the newsletter choice at click time, not the one captured at composition.
        SetComposition(
            documents, agreeChecked, newsChecked, inProgress, isError,
            { agreeChecked = it }, { newsChecked = it },
            { provideViewModel().acceptRules(newsChecked) }, { provideViewModel().replayLast() }
        )
    }

    /**
     * Holds no screen state of its own besides the focus requester: every value comes in as a
     * parameter and every change goes out through a callback.
     */
    @Composable
    fun SetComposition(
        rules: List<RuleItem>,
        agreeChecked: Boolean,
        newsLetterChecked: Boolean,
        isLoading: Boolean,
        isError: Boolean,
        onAgreeChanged: (Boolean) -> Unit,
        onNewsLetterChanged: (Boolean) -> Unit,
        onConfirm: () -> Unit,
        onRepeat: () -> Unit,
    ) {
        // remember keeps one FocusRequester across recompositions, so the checkbox and the
        // LaunchedEffect below use the same instance.
        val focusRequester = remember { FocusRequester() }
        Box(
            Modifier
                .fillMaxSize(1f)
        ) {
            Image(
                modifier = Modifier
                    .fillMaxHeight(1f)
                    .align(Alignment.CenterEnd),
                painter = painterResource(R.drawable.games),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
            // The gradient runs left to right, from primaryDark through blacks of falling alpha to
            // fully transparent. This keeps the left-side text on a dark background while the
            // image shows through on the right.
            Box(
                Modifier
                    .fillMaxHeight(1f)
                    .overlayBounds()
                    .align(Alignment.CenterEnd)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                CloudPalette.primaryDark, CloudPalette.primaryDark,
                                Color(0xFF060606),
                                Color(0xDB000000),
                                Color(0xDB000000),
                                Color(0xC8000000),
                                Color(0xB1000000),
                                Color(0x6F000000), Color(0x6B000000),
                                Color(0x00000000)
                            )
                        )
                    )
            )
        }

        Column(
            modifier = Modifier.padding(start = 74.dp, top = 90.dp, bottom = 60.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TextFragmentTVTitle(
                stringResource(R.string.register_title_tv),
                contentColor = CloudPalette.errorRed,
            )

            // weight(1f) gives the checkbox block all leftover height in the column, which keeps
            // the button pinned below it.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                Column {
                    Row(
                        modifier = Modifier.padding(top = 16.dp)
                    ) {
                        // This is the only element tied to focusRequester, so the focus
                        // requests in the LaunchedEffect below always land on the agreement
                        // checkbox.
                        CloudCheckbox(
                            modifier = Modifier
                                .clickable(true) {
                                    // A click on the checkbox body toggles by negating the current
                                    // value, which gives the same result as the checkbox's own
                                    // onChecked.
                                    onAgreeChanged(!agreeChecked)
                                }
                                .focusRequester(focusRequester),
                            isChecked = agreeChecked,
                            onChecked = onAgreeChanged
                        )
                        Column(
                            modifier = Modifier.padding(start = 12.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            TextAgreementTVTitle(
                                text = stringResource(R.string.register_policy_text),
                                modifier = Modifier.padding(top = 12.dp),
                            )
                            LazyColumn(
                                modifier = Modifier.padding(top = 2.dp),
                            ) {
                                // Items are addressed by index into rules, and an empty list shows
                                // no links.
                                items(rules.size) {
                                    val item = rules[it]
                                    // Each title opens its url through openInChooser with the
                                    // fragment's context. requireContext throws if the fragment is
                                    // not attached when the link is clicked.
                                    TextDialogLinkTV(
                                        text = item.title,
                                        modifier = Modifier
                                            .clickable(true, onClick = {
                                                openInChooser(requireContext(), item.url)
                                            })
                                            .padding(top = 9.dp)
                                    )
                                }
                            }
                        }
                    }

                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CloudCheckbox(
                            modifier = Modifier
                                .clickable(true) {
                                    onNewsLetterChanged(!newsLetterChecked)
                                },
                            isChecked = newsLetterChecked,
                            onChecked = onNewsLetterChanged
                        )
                        Column(
                            modifier = Modifier.padding(start = 12.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            TextAgreementTVTitle(
                                text = stringResource(R.string.register_newsletter_text_tv),
                                modifier = Modifier.padding(top = 12.dp)
                            )
                        }
                    }
                }
            }

            // The error flag decides both label and action. When isError is true, the button reads
            // "repeat", is always enabled and calls onRepeat. When isError is false, agreeChecked
            // is true and isLoading is false, it calls onConfirm. If agreeChecked is false or
            // isLoading is true without an error, it is disabled.
            PrimaryButton(
                text = stringResource(
                    if (isError) R.string.register_action_repeat
                    else R.string.register_action_run_tv
                ),
                modifier = Modifier.padding(top = 24.dp),
                enabled = (agreeChecked && !isLoading) || isError,
                onClick = if (isError) onRepeat else onConfirm,
            )
        }
        // While loading, a full-size box with the gradientEnd background and a centred spinner is
        // emitted after the form.
        if (isLoading) Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(CloudPalette.gradientEnd)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center),
                color = CloudPalette.errorRed,
                strokeWidth = 2.dp
            )
        }
        // Focus the agreement checkbox now and once more after a short delay.
        LaunchedEffect(key1 = Unit, block = {
            focusRequester.requestFocus()
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // The second focus request runs 300 ms after the screen reaches STARTED, so focus
                // is requested again once the content is fully in place.
                delay(300)
                focusRequester.requestFocus()
            }
        })
    }

    lateinit var navigation: VmNavigation
    /**
     * viewModels() creates the view model lazily on first access and keeps it scoped to this
     * fragment.
     */
    override val viewModel: RegisterViewModel by viewModels()

    /**
     * Error actions are ignored here because the error flag already switches the button into
     * repeat mode. Completed navigates to the library, Accept forwards its newsletter flag to
     * acceptRules, and Loading restarts the document load.
     */
    override fun handleEvents(screenEvent: RegisterAction) {
        when (screenEvent) {
            is RegisterAction.Error -> Unit
            RegisterAction.Completed -> navigation.navigateDefault(
                R.id.action_global_libraryFragment
            )

            is RegisterAction.Accept -> provideViewModel().acceptRules(screenEvent.withNewsLetters)
            RegisterAction.Loading -> provideViewModel().loadDocuments()
        }
    }

    override fun provideViewModel(): RegisterViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null for any host that is not a BaseActivity, and then no activity
        // reference is set.
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            // Wrapping the activity in a WeakReference stops the longer-lived view model from
            // holding the activity strongly.
            provideViewModel().activityRef = WeakReference(baseActivity)
        }
        // loadDocuments runs on every onCreate, including after recreation, so documents are
        // fetched again each time the fragment is created.
        provideViewModel().loadDocuments()
    }

}
