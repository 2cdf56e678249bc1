/*
 * Turns the user's current tariff into the LiveData and StateFlow values the screen binds.
 * loadScreenData fetches the server date, refreshes tariffs and then fills the values step by
 * step, with later checks overwriting the status text. Every exit resets loading and currentJob.
 */
package games.my.cloud.feature_tariff.current

import app.ui.util.TariffChecks
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_tariff.formatDate
import games.my.cloud.feature_tariff.formatDuration
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.asStateFlow

class TariffCurrentViewModel(
    private val userRepository: UserRepository,
    private val tariffRepository: TariffRepository,
    private val resources: Resources
) : BaseViewModel<TariffCurrentState>() {

    /**
     * Posts an Error event holding the throwable and sets loading back to false, so the true set
     * by loadScreenData is undone when this runs.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable: Throwable ->
        eventData.postValue(TariffCurrentState.Error(throwable))
        mutableLoading.setValue(false)
    }

    val mutableStartDate = MutableLiveData<String>()
    val startDate = mutableStartDate
    private val mutableEndDate = MutableLiveData<String>()
    val endDate = mutableEndDate
    private val mutableTariffName = MutableLiveData<String>()
    val tariffName = mutableTariffName
    private val mutableStatusText = MutableLiveData<String>()
    val statusText = mutableStatusText
    private val mutableIsActive = MutableLiveData<Boolean>(false)
    private val mutableHasNextPayment = MutableLiveData<Boolean>(false)
    val hasNextPayment = mutableHasNextPayment
    private val mutableExpiringSoon = MutableLiveData<Boolean>(false)
    val expiringSoon = mutableExpiringSoon
    private val mutableActionText = MutableLiveData<Int>()
    val actionText = mutableActionText
    private val mutableLoading = MutableLiveData<Boolean>(false)
    val loading = mutableLoading
    /**
     * Starts false and is written only on the monthly-plan path, so other paths keep the value
     * from an earlier load.
     */
    private val mutableRenewalEnabled = MutableStateFlow(false)
    val renewalEnabled = mutableRenewalEnabled.asStateFlow()

    suspend fun loadScreenData() {
        lastEvent = TariffCurrentState.LoadingState // kept for a retry (replayLast): setEvent would also deliver it, and the screen answers it with this load
        // Every update here uses setValue, which LiveData accepts only on the main thread, so this
        // must be called there.
        mutableLoading.setValue(true)
        userRepository.getServerDate()
        tariffRepository.refresh()
        val currentTariff = userRepository.getCurrentTariff()
        // minutesLeft formatted as a duration, or null when minutesLeft is null; endDate uses
        // minutesPlayed and falls back to an empty string.
        mutableStartDate.setValue(currentTariff.minutesLeft?.formatDuration())
        mutableEndDate.setValue(currentTariff.minutesPlayed?.formatDuration() ?: "")
        // True only when minutesPlayed is above zero; 0 and null both give false.
        mutableHasNextPayment.setValue(currentTariff.minutesPlayed?.let { it > 0 } ?: false)
        mutableTariffName.setValue(currentTariff.currentPlanName.takeIf { it.isNotEmpty() } ?: "[Тариф не выбран]")
        // An empty planId offers selecting a tariff, and any other planId offers changing it.
        mutableActionText.setValue(
            if (currentTariff.planId.isEmpty())
                R.string.tariff_action_select_tariff
            else
                R.string.tariff_action_change_tariff
        )
        val isSubscriptionActive = currentTariff.isActiveSubscription
        mutableIsActive.setValue(currentTariff.isMonthlyPlan && isSubscriptionActive)
        // Reset first so a reload cannot keep status or expiringSoon from the previous tariff.
        mutableStatusText.setValue("")
        mutableExpiringSoon.setValue(false)
        // A chosen plan with an inactive subscription stops here with the cancelled text; an empty
        // planId falls through even when it is inactive.
        if (currentTariff.planId.isNotEmpty() && !isSubscriptionActive) {
            mutableStatusText.setValue(resources.getString(R.string.tariff_text_cancelled))
            mutableLoading.setValue(false)
            currentJob = null
            return
        }
        if (!currentTariff.isMonthlyPlan) {
            mutableStatusText.setValue("")
            mutableLoading.setValue(false)
            currentJob = null
            return
        }
        val paymentDate = currentTariff.nextPaymentDate?.formatDate() ?: ""
        // getCurrentTariff is read again here, and a null isSubscriptionProlongs counts as no
        // renewal in both reads.
        mutableRenewalEnabled.value = userRepository.getCurrentTariff().isSubscriptionProlongs ?: false
        if (userRepository.getCurrentTariff().isSubscriptionProlongs == true) {
            mutableStatusText.setValue(resources.getString(R.string.tariff_text_next_payment_active, paymentDate))
        } else {
            mutableStatusText.setValue(resources.getString(R.string.tariff_text_next_payment_ends, paymentDate))
        }
        // If planId is "a" and nextPlanSlug is "b", the discount text replaces the renewal text; a
        // slug of "a", null or empty keeps the renewal text.
        if (!currentTariff.nextPlanSlug.isNullOrEmpty() &&
            currentTariff.nextPlanSlug != currentTariff.planId
        ) {
            mutableStatusText.setValue(
                resources.getString(
                    R.string.discount_current_plan,
                    currentTariff.nextPlanDisplayName,
                    paymentDate,
                    currentTariff.nextPaymentAmount ?: "",
                    currentTariff.nextPaymentDate?.formatDate() ?: ""
                )
            )
        }
        // A null minutesLeft counts as 0, so for a limited, purchasable plan 29 or null sets the
        // flag and 30 does not.
        if (TariffChecks.isLimited(currentTariff) &&
            (((currentTariff.minutesLeft ?: 0L) < 30L) && currentTariff.isPurchasablePlan)
        ) {
            mutableExpiringSoon.setValue(true)
        }
        mutableLoading.setValue(false)
        currentJob = null
    }

    suspend fun buyOverlimit() {
        // Sends a BuyPlan carrying the default plan id through setValue, so this also has to run
        // on the main thread.
        eventData.setValue(TariffCurrentState.BuyPlan())
    }
}
