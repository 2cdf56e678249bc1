/*
 * Shows a centered modal registration dialog in which the user must tick an agreement box, may opt
 * into a newsletter, and can open each loaded document link. onCreate gives the view model a weak
 * reference to the host activity and starts loading documents. Content then collects the
 * documents, progress and error flows and passes them, with the two checkbox states, into
 * SetComposition. Events passed to handleScreenEvent reload the documents, accept the rules or, on
 * completion, navigate away.
 */
package games.my.cloud.feature_register

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.BaseComposeModalDialog
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.openInChooser
import games.my.cloud.base.ui.theme.ButtonCloud
import games.my.cloud.base.ui.theme.CheckBoxCloud
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextDialogDescWhite
import games.my.cloud.base.ui.theme.TextDialogLink
import games.my.cloud.base.ui.theme.TextModalDialogTitle
import games.my.cloud.tv.R
import documents.DocumentLink as RuleItem
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The checkbox states live in this fragment's composition, while loading, error and document data
 * come from the view model's flows.
 */
class RegisterFragment : HiltBaseRegisterDialog() {
    public override val viewModel: RegisterViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? BaseActivity)?.let { viewModel.host = WeakReference(it) }

        // This load starts on every creation, including re-creation, so the documents are fetched
        // again after a configuration change.
        viewModel.loadDocuments()
    }

    @Composable
    override fun Content() {
        // rememberSaveable keeps both ticks across recreation. The newsletter choice is read only
        // at confirm time, through newsChecked.value.
        val agreeChecked = rememberSaveable { mutableStateOf(false) }
        val newsChecked = rememberSaveable { mutableStateOf(false) }
        val rules by viewModel.documentsFlow.collectAsState()
        val isLoading by viewModel.inProgressFlow.collectAsState()
        val isError by viewModel.errorVisibleFlow.collectAsState()

        SetComposition(
            rules = rules,
            agreeChecked = agreeChecked.value,
            newsLetterChecked = newsChecked.value,
            isLoading = isLoading,
            isError = isError,
            onAgreeChanged = { agreeChecked.value = it },
            onNewsLetterChanged = { newsChecked.value = it },
            onConfirm = { viewModel.acceptRules(newsChecked.value) },
            onRepeat = { viewModel.replayLast() },
        )
    }

    /**
     * This is stateless rendering: every value comes in as a parameter and every change goes out
     * through a callback, so Content owns all of the state.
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
        Column {
            TextModalDialogTitle(stringResource(R.string.register_title))

            Row(modifier = Modifier.padding(top = 16.dp)) {
                CheckBoxCloud(
                    modifier = Modifier.padding(end = 12.dp).size(24.dp),
                    checked = agreeChecked,
                    onCheckedChanged = onAgreeChanged,
                )

                Column {
                    TextDialogDescWhite(
                        stringResource(R.string.register_policy_text),
                        Modifier.fillMaxWidth().clickable { onAgreeChanged(!agreeChecked) }
                    )

                    LazyColumn(modifier = Modifier.padding(top = 2.dp)) {
                        // Items are looked up by index. An empty list renders no links, but the
                        // agreement box can still be ticked.
                        items(rules.size) { position ->
                            val item = rules[position]

                            TextDialogLink(
                                item.title,
                                modifier = Modifier
                                    .clickable {
                                        // requireContext is resolved at click time, when the
                                        // dialog is attached, and opens the document URL through a
                                        // chooser.
                                        requireContext().openInChooser(item.url)
                                    }
                                    .padding(top = 2.dp)
                            )
                        }
                    }
                }
            }

            Row(modifier = Modifier.padding(top = 16.dp)) {
                CheckBoxCloud(
                    modifier = Modifier.padding(end = 12.dp).size(24.dp),
                    checked = newsLetterChecked,
                    onCheckedChanged = onNewsLetterChanged,
                )

                Column {
                    TextDialogDescWhite(
                        stringResource(R.string.register_newsletter_text),
                        Modifier.fillMaxWidth().clickable { onNewsLetterChanged(!newsLetterChecked) }
                    )
                }
            }

            // The label depends only on isError, so it switches to the retry text even while a
            // load is in progress.
            val buttonText = if (isError) {
                stringResource(R.string.register_action_repeat)
            } else {
                stringResource(R.string.register_action_run)
            }

            // After a failure the button retries instead of submitting
            ButtonCloud(
                text = buttonText,
                modifier = Modifier.padding(top = 24.dp, end = 16.dp).align(Alignment.End),
                isEnabled = agreeChecked && !isLoading || isError,
                onClick = if (isError) onRepeat else onConfirm,
            )

            // The progress bar is drawn only while the view model reports work in progress.
            if (isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = CloudPalette.errorRed,
                )
            }

        }
    }

    /**
     * Error needs no action here because the error flow already switches the button to retry.
     * Loading reloads the documents, and Accept forwards the event's newsletter flag.
     */
    override fun handleScreenEvent(screenEvent: RegisterAction) {
        when (screenEvent) {
            RegisterAction.Loading -> viewModel.loadDocuments()
            is RegisterAction.Accept -> viewModel.acceptRules(withNewsLetters = screenEvent.withNewsLetters)

            is RegisterAction.Error -> Unit
            RegisterAction.Completed -> {
                // Navigation goes through the injected VmNavigation to the destination with the id
                // action_global_libraryFragment.
                navigation.navigateDefault(R.id.action_global_libraryFragment)
            }
        }
    }

    /**
     * CENTER tells the base dialog where to place this dialog on screen.
     */
    override fun getDialogType(): BaseComposeModalDialog.DialogType = BaseComposeModalDialog.DialogType.CENTER
}
