/*
 * Holds the dialog's checkbox state and turns clicks into DeviceWarningEvent values on
 * screenEvent. Only onActionButtonClicked touches the onboarding store, before it emits Dismiss.
 */
package games.my.cloud.feature_tariff.device_warning

import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onboarding.OnboardingStore as OnboardingRepository

class DeviceWarningViewModel constructor(
    private val onboardingRepository: OnboardingRepository
) : BaseViewModel<DeviceWarningEvent>() {

    /**
     * Any error routed here becomes an Error event, which the fragment logs.
     */
    override val errorHandler: (Throwable) -> Unit = {
        screenEvent.postValue(DeviceWarningEvent.Error(it))
    }

    /**
     * Mutable only inside the view model; the UI sees the read-only view below.
     */
    private val checkboxState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isCheckboxChecked: StateFlow<Boolean> = checkboxState

    fun onMainLinkClicked() {
        screenEvent.value = DeviceWarningEvent.LinkClicked()
    }

    fun onCheckboxClicked(checked: Boolean) {
        checkboxState.value = checked
    }

    fun onActionButtonClicked() {
        // "Hide forever" is only stored when the checkbox is ticked
        if (isCheckboxChecked.value) {
            onboardingRepository.hideDeviceWarningForever()
        }
        // Emitted after the store call, so the choice is saved before the dialog closes.
        screenEvent.value = DeviceWarningEvent.Dismiss
    }
}
