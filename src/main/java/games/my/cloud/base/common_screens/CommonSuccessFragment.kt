/*
 * Shows a full-screen success message: an image, a title and a subtitle read from the fragment
 * arguments, plus one OK button that receives focus. Pressing the button navigates to the
 * destination id stored under "NAVIGATION", or goes back up when that key is absent.
 * ScreenState.Error events, the kind CommonSuccessViewModel posts, are passed to handleError along
 * with that view model. Content reads the inputs and SetComposition draws them, and the button and
 * the focus effect share FocusRequester.Default.
 */
package games.my.cloud.base.common_screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.delay

class CommonSuccessFragment : CommonSuccessHiltFragment<ScreenState>() {

    /**
     * Created lazily for this fragment by viewModels(); the viewModel override below returns this
     * same instance.
     */
    private val viewModelDelegate: CommonSuccessViewModel by viewModels()
    /**
     * This injected field must be set before the OK button is pressed, or the lateinit access
     * throws.
     */
    @Inject lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        // Null when the fragment has no arguments or the bundle has no "NAVIGATION" key.
        val navigationDestination = arguments?.takeIf { it.containsKey("NAVIGATION") }?.getInt("NAVIGATION")
        // getString's default covers a missing key and the elvis covers absent arguments, so
        // neither text is ever null; for example, a bundle without TITLE gives an empty title.
        val title = arguments?.getString("TITLE", "") ?: ""
        val subtitle = arguments?.getString("SUBTITLE", "") ?: ""

        // The click lambda captures navigationDestination, so the choice between navigateDefault
        // and navigateUp comes from the arguments read during composition.
        SetComposition(
            title = title,
            subtitle = subtitle,
            onMainAction = {
                if (navigationDestination != null)
                    navigation.navigateDefault(navigationDestination)
                else
                    navigation.navigateUp()
            }
        )
    }

    override val viewModel: BaseViewModel<ScreenState>
        get() = viewModelDelegate

    override fun handleScreenEvent(screenEvent: UiEvent) {
        // Every UiEvent that reaches here is assumed to be a ScreenState; any other type makes
        // this cast throw ClassCastException.
        val viewEvent = screenEvent as ScreenState

        // Only Error is acted on; every other state is ignored here.
        when (viewEvent) {
            is ScreenState.Error -> handleError(this, viewEvent.throwable, viewModelDelegate)
            else -> {
            }
        }
    }

    @Composable
    fun SetComposition(
        title: String,
        subtitle: String,
        onMainAction: () -> Unit
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = CloudPalette.primaryDark
        ) {

            // Arrangement.Center centers the block within the area left after the 80 dp bottom
            // padding, which moves the image and texts upward.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.img_success_main),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(28.dp))

                // The title is capped at three lines, and both texts use the same 32 sp line
                // height.
                TextSimple(
                    text = title,
                    fontSize = 29.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight.W500,
                    maxLines = 3
                )

                Spacer(modifier = Modifier.height(12.dp))

                TextSimple(
                    text = subtitle,
                    fontSize = 17.sp,
                    lineHeight = 32.sp,
                    maxLines = 3,
                    color = CloudPalette.grey_five_130
                )
            }

            // This Row is a sibling of the Column inside the Surface, not nested in it, so its
            // placement does not depend on the text block.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 60.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {

                // FocusRequester.Default is the requester the launched effect below asks for
                // focus, so the button starts out focused.
                PrimaryButton(
                    text = stringResource(R.string.action_ok),
                    modifier = Modifier
                        .width(280.dp)
                        .focusRequester(FocusRequester.Default),
                    onClick = { onMainAction() }
                )
            }
        }

        // Keyed on Unit, so it runs once when this composition enters and is not restarted on
        // recomposition.
        LaunchedEffect(Unit) {
            FocusRequester.Default.requestFocus()
            // Repeat the focus request shortly after the view lifecycle allows it
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // launchWhenResumed suspends this block while the view lifecycle is below RESUMED,
                // so this second request comes 300 ms after resume, following the immediate one
                // above.
                delay(300L)
                FocusRequester.Default.requestFocus()
            }
        }
    }

}
