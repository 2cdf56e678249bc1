/*
 * Shows the device-warning bottom dialog in Compose and turns the view model's events into
 * navigation, link opening or logging. Content draws DeviceWarningContent, which reads the
 * checkbox state from the view model and sends every click back to it. The view model answers with
 * DeviceWarningEvent values, which onScreenEvent handles. The checkbox value lives only in the
 * view model's flow, and the UI redraws from it.
 */
package games.my.cloud.feature_tariff.device_warning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseComposeModalDialog
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.openInChooser
import games.my.cloud.base.ui.theme.CloudCheckbox
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextCardTitle
import games.my.cloud.base.ui.theme.TextCheckbox
import games.my.cloud.base.ui.theme.TextDescriptionLinkSpaced
import games.my.cloud.base.ui.theme.TextDescriptionSpaced
import games.my.cloud.tv.R
import javax.inject.Inject
import timber.log.Timber

class DeviceWarningFragment : DeviceWarningBaseDialog() {

    /**
     * Fragment-scoped view model, created on first access and shared by the base class and the
     * Compose content.
     */
    private val viewModelDelegate: DeviceWarningViewModel by viewModels()

    /**
     * Used only to close the dialog on Dismiss.
     */
    @Inject
    lateinit var navigation: VmNavigation

    override fun getDialogType(): BaseComposeModalDialog.DialogType = BaseComposeModalDialog.DialogType.BOTTOM

    /**
     * Exposes the same delegate instance under the base type, so the base class and the content
     * work with one view model.
     */
    public override val viewModel: BaseViewModel<DeviceWarningEvent>
        get() = viewModelDelegate

    override fun onScreenEvent(screenEvent: UiEvent) {
        // The cast assumes every incoming event is a DeviceWarningEvent; any other UiEvent throws
        // ClassCastException here.
        when (val event = screenEvent as DeviceWarningEvent) {
            is DeviceWarningEvent.Dismiss -> navigation.navigateUp()
            is DeviceWarningEvent.LinkClicked -> {
                // Opens the URL carried by the event in a chooser; requireContext throws if the
                // fragment is no longer attached.
                requireContext().openInChooser(event.url)
            }
            is DeviceWarningEvent.Error -> Timber.e(event.throwable)
        }
    }

    @Composable
    override fun Content() {
        // Passes the concrete view model because the content needs isCheckboxChecked and the click
        // handlers, which BaseViewModel does not declare.
        DeviceWarningContent(viewModelDelegate)
    }

    @Composable
    fun DeviceWarningContent(viewModel: DeviceWarningViewModel) {

        // Starts as false from the view model's flow and recomposes this content whenever the flow
        // changes.
        val isCheckboxChecked by viewModel.isCheckboxChecked.collectAsState()

        Column {

            TextCardTitle(text = stringResource(R.string.device_warning_title))
            TextDescriptionSpaced(
                text = stringResource(R.string.device_warning_notice), modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
            )

            // The click only notifies the view model, which emits LinkClicked with its default
            // URL; onScreenEvent then opens it.
            TextDescriptionLinkSpaced(
                text = stringResource(R.string.device_warning_notice_link),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        viewModel.onMainLinkClicked()
                    }
            )

            // Decorative icons: contentDescription is null, so accessibility services skip them.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_gamepad_48),
                    contentDescription = null,
                    tint = CloudPalette.white
                )

                Icon(
                    painter = painterResource(R.drawable.ic_keyboard_48),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 20.dp),
                    tint = CloudPalette.white
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // The checkbox shows only the flow value; onCheckedChange writes the new value to
                // the view model, and the redraw comes from the flow. Without that call the box
                // would never toggle.
                CloudCheckbox(
                    checked = isCheckboxChecked,
                    onCheckedChange = {
                        viewModel.onCheckboxClicked(it)
                    }
                )

                // The label has no click handler, so only the box itself toggles the choice.
                TextCheckbox(
                    text = stringResource(R.string.device_warning_hide_forever),
                    Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            // The view model saves the hide-forever choice if the box is ticked, then emits
            // Dismiss.
            PrimaryButton(
                text = stringResource(id = R.string.action_got_it),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                onClick = {
                    viewModel.onActionButtonClicked()
                }
            )
        }
    }
}
