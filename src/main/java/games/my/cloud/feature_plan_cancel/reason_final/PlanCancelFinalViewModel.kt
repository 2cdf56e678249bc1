/*
 * Holds the final cancel screen's state: a loading flag the fragment observes, and events it posts
 * for closing or errors. onCancelConfirm calls the repository and emits Close only after the call
 * returns.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepository
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl

class PlanCancelFinalViewModel internal constructor(
    repository: TariffCancelRepositoryImpl
) : BaseViewModel<PlanCancelFinalEvent>() {

    private val repository: TariffCancelRepository = repository

    /**
     * Wraps any Throwable it receives in an Error event and posts it to events.
     */
    override val errorHandler: (Throwable) -> Unit = { events.value = PlanCancelFinalEvent.Error(it) }

    private val isLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = isLoading

    fun onStayClicked() {
        launchCatching {
            events.value = PlanCancelFinalEvent.Close
        }
    }

    fun onCancelConfirm() {
        launchCatching {
            // lastEvent holds ConfirmCancel while the call runs and is cleared only on the last
            // step.
            lastEvent = PlanCancelFinalEvent.ConfirmCancel
            isLoading.value = true
            // If cancelTariff throws, the lines below are skipped, so loading stays true and
            // lastEvent stays set.
            repository.cancelTariff()
            isLoading.value = false
            events.value = PlanCancelFinalEvent.Close
            lastEvent = null
        }
    }
}
