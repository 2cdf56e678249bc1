/*
 * Holds the form text, decides whether sending is allowed and submits the feedback through the
 * tariff cancel repository. The fragment writes email and message and then calls
 * updateSendEnabled. sendMessage toggles loading around the request and emits Idle when it
 * succeeds.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepository
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import javax.inject.Inject

class PlanCancelOtherViewModel internal constructor(
    tariffRepository: TariffCancelRepositoryImpl,
) : BaseViewModel<ReasonState>() {

    private val tariffRepository: TariffCancelRepository = tariffRepository

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(ReasonState.Error(it))
    }

    /**
     * Both states start false, so the spinner stays hidden and the button stays disabled until
     * valid input arrives.
     */
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState
    private val sendEnabledState = MutableLiveData(false)
    val sendEnabled: LiveData<Boolean> = sendEnabledState

    var email = ""
    var message = ""

    fun updateSendEnabled() {
        sendEnabledState.postValue(message.isNotEmpty() && email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())
    }

    fun sendMessage(reasonId: Int) {
        // Order matters here. The message and email are persisted before the request. The spinner
        // is cleared once sendFeedback ends, and Idle emitted only after it returns. Finally, null replaces the
        // persisted event.
        launchCatching {
            lastEvent = ReasonState.SendMessage(message, email, reasonId)
            loadingState.postValue(true)
            // If sendFeedback throws, finally still clears the spinner, but the lines after it
            // don't run, so Idle is not emitted and lastEvent stays set.
            try {
                tariffRepository.sendFeedback(reasonId, message, email)
            } finally {
                loadingState.postValue(false)
            }
            events.value = ReasonState.Idle
            lastEvent = null
        }
    }
}
