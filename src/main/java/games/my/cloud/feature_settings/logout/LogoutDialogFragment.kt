/*
 * Shows a logout confirmation dialog built with Compose and reacts to the states its view model
 * emits. Declining sets the Idle state, which closes the dialog. Confirming calls the view model;
 * a LoggedOut state then shows the activity's progress indicator and navigates to the library and
 * then the auth screen. An Error state goes to the shared error handler.
 */
package games.my.cloud.feature_settings.logout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import games.my.cloud.base.BaseActivity
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.TextModalDialogTitle
import games.my.cloud.base.ui.theme.TransparentButton
import games.my.cloud.tv.R

@AndroidEntryPoint
class LogoutDialogFragment : HiltLogoutDialogFragment() {
    public override val viewModel: LogoutViewModel by viewModels()
    @Inject lateinit var navigation: VmNavigation

    @Composable
    override fun Content() {
        LogoutDialog(
            onConfirm = { viewModel.onConfirm() },
            onDecline = { viewModel.setEvent(LogoutState.Idle) }
        )
    }


    override fun onScreenEvent(screenEvent: LogoutState) {
        when (screenEvent) {
            LogoutState.Idle -> {
                // Decline sets Idle instead of calling dismiss itself, so closing the dialog
                // always goes through this event path.
                dismiss()
            }

            LogoutState.LoggedOut -> {
                (activity as? BaseActivity)?.showProgress()
                navigation.navigateDefault(R.id.action_global_libraryFragment)
                navigation.navigateDefault(R.id.action_global_AuthFragment)
            }

            is LogoutState.Error -> {
                // The view model is passed along with the throwable, so the shared handler can act
                // on it.
                handleError(screenEvent.throwable, viewModel)
            }

        }
    }

    @Composable
    fun LogoutDialog(
        onConfirm: () -> Unit,
        onDecline: () -> Unit
    ) {
        Column {
            TextModalDialogTitle(
                text = stringResource(R.string.settings_logout_title),
            )
            // Aligned to the column's end with a 24dp gap below the title; decline comes first,
            // spaced 8dp from confirm.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 24.dp),
            ) {
                TransparentButton(
                    onClick = onDecline,
                    text = stringResource(R.string.settings_logout_decline),
                    modifier = Modifier.padding(end = 8.dp),
                )
                TransparentButton(
                    onClick = onConfirm,
                    text = stringResource(R.string.settings_logout_confirm),
                )
            }
        }
    }
}
