/*
 * Shows a full-screen TV prompt with an image, a title, a subtitle and one button whose click
 * calls downloadUpdate(). The view model is created by viewModels and exposed through the base
 * viewModel property. Error events from it arrive in handleEvent and are passed to handleError
 * together with that same view model. On first composition the button takes focus, so a remote's
 * select press reaches it without navigating. Destroying the fragment ends the whole process.
 */
package games.my.cloud.feature_library.update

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess

import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextFragmentTVTitle
import games.my.cloud.base.ui.theme.TextTVSubtitle
import games.my.cloud.tv.R

@AndroidEntryPoint
class LibraryUpdateTVFragment : LibraryUpdateTVHiltFragment() {

    /**
     * Created on first access and scoped to this fragment; the override below returns it typed as
     * the base class, while handleError is given the concrete instance.
     */
    private val viewModelLazy by viewModels<LibraryUpdateViewModel>()

    public override val viewModel: BaseViewModel<LibraryUpdateEvent>
        get() = viewModelLazy

    @Inject
    lateinit var navigator: VmNavigation

    @Composable
    override fun Content() {
        // Every button press calls downloadUpdate again; nothing here blocks repeated presses.
        UpdateScreen {
            downloadUpdate()
        }
    }

    override fun handleEvent(screenEvent: LibraryUpdateEvent) {
        // Error is the only case of the sealed event type, so a new event type needs its own
        // branch here to be handled.
        when (screenEvent) {
            is LibraryUpdateEvent.Error -> {
                handleError(screenEvent.throwable, viewModelLazy)
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun UpdateScreen(
        onUpdate: () -> Unit
    ) {
        // remember keeps one FocusRequester across recompositions, so the requester attached to
        // the button is the same one the LaunchedEffect below asks for focus.
        val focusRequester = remember { FocusRequester() }
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives this Box all the height the button row leaves over, so the text
            // block is centred in that space and the button sits at the bottom.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f)
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_error_main),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(120.dp)
                    )
                    TextFragmentTVTitle(
                        text = stringResource(id = R.string.library_update_title),
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    TextTVSubtitle(
                        text = stringResource(id = R.string.library_update_subtitle),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp, bottom = 55.dp)
            ) {
                PrimaryButton(
                    stringResource(id = R.string.library_update_action),
                    onClick = onUpdate,
                    modifier = Modifier
                        .width(282.dp)
                        .focusRequester(focusRequester)
                )
            }
        }
        // Keyed on Unit, this runs once when UpdateScreen enters composition, after the button's
        // focusRequester modifier is in place, and puts the remote's focus on the only button.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * After the base teardown, exitProcess(0) stops the app process with status 0, so destroying
     * this screen closes the app rather than returning to another screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitProcess(0)
    }
}
