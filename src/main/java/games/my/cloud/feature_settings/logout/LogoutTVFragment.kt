/*
 * Shows a TV logout confirmation screen with an image, a title and two buttons, and reacts to the
 * view model's logout state. Content passes button clicks to LogoutViewModel's onConfirm and
 * onDecline, and handleEvents turns each LogoutState it receives into navigation. Error states go
 * to the shared handleError helper, Idle leaves the screen and LoggedOut moves on to the auth
 * screen. The injected navigation field is lateinit, so Hilt must set it before handleEvents runs.
 */
package games.my.cloud.feature_settings.logout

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.TextFragmentTVTitle
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class LogoutTVFragment : HiltLogoutTVFragment() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: LogoutViewModel by viewModels()

    @Composable
    override fun Content() {
        LogoutContent(
            onConfirm = { viewModel.onConfirm() },
            onDecline = { viewModel.onDecline() },
        )
    }


    override fun handleEvents(event: LogoutState) {
        when (val state = event) {
            is LogoutState.Error -> handleError(state.throwable, viewModel)
            LogoutState.Idle -> {
                navigation.navigateUp()
            }
            LogoutState.LoggedOut -> {
                (activity as? BaseActivity)?.showProgress()
                // The library route is navigated to before the auth route, so the auth screen is
                // the one shown last.
                navigation.navigate(R.id.action_global_libraryFragment)
                navigation.navigate(R.id.action_global_AuthFragment)
            }
        }
    }

    @Composable
    fun LogoutContent(
        onConfirm: () -> Unit,
        onDecline: () -> Unit,
    ) {
        // remember keeps one FocusRequester across recompositions, so the instance attached to the
        // decline button is the same one asked for focus below.
        val declineFocusRequester = remember { FocusRequester() }
        Column(modifier = Modifier
            .fillMaxSize()
        ) {
            // weight(1f) gives this box all the height left after the button row, so the image and
            // title sit centred in the space above the buttons.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f),
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                ) {
                    Image(
                        painter = painterResource(R.drawable.img_error_main),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(120.dp),
                    )

                    TextFragmentTVTitle(
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(R.string.settings_logout_title),
                    )
                }
            }

            // Each button is 282 dp wide, and the 10 dp end and start paddings leave a 20 dp gap,
            // so the row spans 584 dp.
            Row(Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp, bottom = 55.dp)) {
                SecondaryButton(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(282.dp)
                        .focusRequester(declineFocusRequester),
                    onClick = onDecline,
                    text = stringResource(R.string.settings_logout_decline),
                )

                PrimaryButton(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(282.dp),
                    onClick = onConfirm,
                    text = stringResource(R.string.settings_logout_confirm),
                )
            }
        }

        // Give initial focus to the decline button
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs once when the content enters composition, after the
            // modifier is attached, and not on each recomposition.
            declineFocusRequester.requestFocus()
        }
    }

}
