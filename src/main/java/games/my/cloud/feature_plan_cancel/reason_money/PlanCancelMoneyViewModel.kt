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

class PlanCancelMoneyViewModel(
        private val resources: Resources,
        private val tariffRepository: TariffCancelRepositoryImpl) : BaseViewModel<PlanCancelMoneyState>() {
    override val errorHandler: (Throwable) -> Unit = {
        events.l(PlanCancelMoneyState.Error(it))
    }

    private val _loading = MutableLiveData<Boolean>(true)
    val loading: MutableLiveData<Boolean> = _loading

    private val _message = MutableLiveData<Spannable>()
    val message: MutableLiveData<Spannable> = _message

    /**
     * Shows Cancelling before calling the repository. Cancelled is sent only if cancelTariff
     * returns without throwing.
     */
    fun onCancelConfirm() {
        launchCatching {
            setEvent(PlanCancelMoneyState.Cancelling)
            _loading.l(true)
            tariffRepository.cancelTariff()
            _loading.l(false)
            events.l(PlanCancelMoneyState.Cancelled)
            pendingAction = null
        }
    }

    fun checkDiscounts() {
        launchCatching {
            setEvent(PlanCancelMoneyState.Loading)
            _loading.l(true)
            // This placeholder text stays visible until the response has been parsed.
            _message.l(SpannableString.valueOf(resources.getString(R.string.plan_cancel_money_loading)))
            val response = tariffRepository.startProcessMoney()
            // Text between [[ and ]] is shown in yellow, the markers themselves are removed
            val spannable = SpannableStringBuilder(response)
            // Stops once either marker is missing, so an unpaired marker stays as plain text.
            while (spannable.contains("[[") && spannable.contains("]]")) {
                val startIndex = spannable.indexOf("[[")
                spannable.delete(startIndex, startIndex + 2)
                // Searched after "[[" is removed, so indices refer to the shortened text:
                // "a[[bc]]d" gives start 1 and end 3, ending as "abcd" with "bc" yellow.
                val endIndex = spannable.indexOf("]]")
                spannable.delete(endIndex, endIndex + 2)
                spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.yellow, null)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            _message.l(spannable)
            _loading.l(false)
            pendingAction = null
        }
    }
}
