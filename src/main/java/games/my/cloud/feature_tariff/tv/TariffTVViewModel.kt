/*
 * Loads the user's current tariff and exposes it to a TV screen as state flows, with one-off
 * screen events going through the base view model's events. loadScreen marks loading, fetches the
 * server date, then starts getCurrentTariffInfo in its own coroutine. That coroutine fills the
 * renewal, plan name and next-payment text, then clears loading and hides the tariff flag.
 * errorHandler clears loading and posts an Error event.
 */
package games.my.cloud.feature_tariff.tv

import android.content.res.Resources
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_tariff.formatDate
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TariffTVViewModel(private val userRepository: UserRepository) : BaseViewModel<TariffEvent>() {
    override val errorHandler: (Throwable) -> Unit = { t ->
        _loadingState.value = false
        events.postValue(TariffEvent.Error(t))
    }

    /**
     * Starts true so the screen shows loading before loadScreen runs.
     */
    private val _loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val loadingState: StateFlow<Boolean> = _loadingState
    /**
     * Starts true and is set false only after the tariff fields are filled.
     */
    private val _tariffVisibleState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val tariffVisibleState: StateFlow<Boolean> = _tariffVisibleState
    private val _renewalEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val renewalEnabledState: StateFlow<Boolean> = _renewalEnabledState
    private val _planNameState: MutableStateFlow<String> = MutableStateFlow("")
    val planNameState: StateFlow<String> = _planNameState
    private val _nextPaymentTextState: MutableStateFlow<String> = MutableStateFlow("")
    val nextPaymentTextState: StateFlow<String> = _nextPaymentTextState

    fun loadScreen(resources: Resources) {
        launchCatching {
            lastEvent = TariffEvent.ShowLoadingEvent
            _loadingState.value = true
            userRepository.getServerDate()
            // Launches a separate coroutine, so currentJob is cleared before the tariff data
            // arrives.
            getCurrentTariffInfo(resources)
            currentJob = null
        }
    }

    private fun getCurrentTariffInfo(resources: Resources) {
        launchCatching {
            val currentTariff = userRepository.getCurrentTariff()
            // When this is not the first launch, ShowBuyEvent is sent from a nested coroutine
            // while the fields below are still being filled.
            if (!userRepository.isFirstLaunch()) {
                launchCatching {
                    showBuy()
                }
            }

            // A monthly plan turns renewal off.
            _renewalEnabledState.value = !currentTariff.isMonthlyPlan
            _planNameState.value = currentTariff.currentPlanName
            val paymentDateText = currentTariff.nextPaymentDate?.formatDate() ?: ""
            // A null or false flag picks the "ends" wording.
            if (userRepository.getCurrentTariff().isSubscriptionProlongs == true) {
                _nextPaymentTextState.value =
                    resources.getString(R.string.tariff_text_next_payment_active, paymentDateText)
            } else {
                _nextPaymentTextState.value =
                    resources.getString(R.string.tariff_text_next_payment_ends, paymentDateText)
            }
            // A non-empty next plan that differs from the current one overrides the text above.
            // With planId "basic" and nextPlanSlug "pro", the discount text is shown; with
            // nextPlanSlug "basic", the renewal text stays.
            if (!currentTariff.nextPlanSlug.isNullOrEmpty() && currentTariff.nextPlanSlug != currentTariff.planId) {
                val nextPaymentDate = currentTariff.nextPaymentDate?.formatDate() ?: ""
                _nextPaymentTextState.value = resources.getString(
                    R.string.discount_current_plan,
                    currentTariff.nextPlanDisplayName,
                    paymentDateText,
                    currentTariff.nextPaymentAmount ?: "",
                    nextPaymentDate
                )
            }
            // If any earlier step throws, these are not reached; the error handler clears loading.
            _loadingState.value = false
            _tariffVisibleState.value = false
        }
    }

    fun showBuy() {
        events.setValue(TariffEvent.ShowBuyEvent)
    }

}
