/*
 * Drives the money-reason plan cancellation screen. checkDiscounts loads a message from the
 * repository into message and colours its marked parts. onAskCancelConfirm posts Cancelling so the
 * screen can call onCancelConfirm, which cancels the tariff and posts Cancelled. Both coroutines
 * run through launchCatching and set loading to true while they work, and errorHandler turns a
 * Throwable into an Error event. lastEvent holds the running step and is cleared once that step
 * completes.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.MutableLiveData

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.tv.R

class PlanCancelMoneyViewModel internal constructor(
        private val resources: Resources,
        private val tariffRepository: TariffCancelRepositoryImpl) : BaseViewModel<PlanCancelMoneyState>() {
    override val errorHandler: (Throwable) -> Unit = {
        events.setValue(PlanCancelMoneyState.Error(it))
    }

    private val _loading = MutableLiveData<Boolean>(true)
    val loading: MutableLiveData<Boolean> = _loading

    private val _message = MutableLiveData<Spannable>()
    val message: MutableLiveData<Spannable> = _message

    /**
     * loading stays true until cancelTariff returns, and Cancelled is posted only after that.
     */
    fun onCancelConfirm() {
        launchCatching {
            lastEvent = PlanCancelMoneyState.Cancelling
            _loading.setValue(true)
            tariffRepository.cancelTariff()
            _loading.setValue(false)
            events.setValue(PlanCancelMoneyState.Cancelled)
            lastEvent = null
        }
    }

    /**
     * Asks for the cancellation; the screen confirms it by handing the event back to onCancelConfirm.
     */
    fun onAskCancelConfirm() {
        events.value = PlanCancelMoneyState.Cancelling
    }

    fun checkDiscounts() {
        launchCatching {
            lastEvent = PlanCancelMoneyState.Loading
            _loading.setValue(true)
            _message.setValue(SpannableString.valueOf(resources.getString(R.string.plan_cancel_money_loading)))
            val response = tariffRepository.startProcessMoney()
            // Text between [[ and ]] is shown in yellow, the markers themselves are removed
            val spannable = SpannableStringBuilder(response)
            // Each pass handles the first pair. For example, "a[[bc]]d" becomes "abcd" with a
            // yellow span over "bc", indices 1 to 3.
            while (spannable.contains("[[") && spannable.contains("]]")) {
                val startIndex = spannable.indexOf("[[")
                // Without this check, endIndex below would be -1 and the delete that uses it would
                // fail.
                if (spannable.indexOf("]]", startIndex + 2) < 0) break
                spannable.delete(startIndex, startIndex + 2)
                val endIndex = spannable.indexOf("]]", startIndex)
                spannable.delete(endIndex, endIndex + 2)
                spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.yellow, null)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            _message.setValue(spannable)
            _loading.setValue(false)
            lastEvent = null
        }
    }
}
