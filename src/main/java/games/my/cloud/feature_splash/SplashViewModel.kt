/*
 * Runs the startup checks in one coroutine and reports the outcome through events: Error via
 * errorHandler if a call throws, otherwise Home or Onboarding, with Ready possibly set first.
 * While the offerwall is unavailable, isLoading is set true, no event is sent, and makeChecks has
 * to be called again to get past that check.
 */
package games.my.cloud.feature_splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import java.util.Calendar
import kotlinx.coroutines.launch
import onboarding.OnboardingStore

class SplashViewModel(
    val userRepository: UserRepository,
    val tariffRepository: TariffRepository,
    val authRepository: AuthRepository,
    val onboardingRepository: OnboardingStore
) : BaseViewModel<SplashState>() {

    override val errorHandler: (Throwable) -> Unit = {
        events.value = SplashState.Error(it)
    }
    val isLoading = MutableLiveData(false)
    /**
     * loading is the same LiveData object as isLoading, so either name observes the same flag.
     */
    val loading: MutableLiveData<Boolean> = isLoading

    fun makeChecks() {
        viewModelScope.launch(exceptionHandler) {
            lastEvent = SplashState.Loading // kept for a retry only (setEvent now also delivers: the splash answers Loading with makeChecks)

            if (!userRepository.isOfferwallAvailable()) {
                isLoading.value = true
                return@launch
            } else {
                isLoading.value = false
            }

            val currentTime = Calendar.getInstance().timeInMillis
            // Ready is considered only when onboarding is seen, payment is required and the user
            // is logged in; the calls short-circuit left to right.
            if (onboardingRepository.isSeen(currentTime) && userRepository.isPaymentRequired() && authRepository.isLoggedIn()) {
                // fetch tariffs
                tariffRepository.refresh()
                val tariffs = tariffRepository.getTariffs()
                // all() is true on an empty list, so no tariffs means no discount; a single tariff
                // with promoPlan true or a non-empty discount makes isNoDiscount false.
                val isNoDiscount = tariffs.all { it.discount.isNullOrEmpty() && it.promoPlan != true }
                val shouldShowOfferAsDialog = !isNoDiscount
                if (shouldShowOfferAsDialog) {
                    onboardingRepository.markSeen(currentTime)
                    events.value = SplashState.Ready
                } else {
                    val sbs = userRepository.getSubscriptionStatus()
                    val isFirstSuppryLaunch = sbs?.banner_shared != null
                    if (isFirstSuppryLaunch) {
                        onboardingRepository.markSeen(currentTime)
                        events.value = SplashState.Ready
                    }
                }
            }

            // Runs on every path that passes the offerwall check, so it follows any Ready set
            // above.
            events.value = if (onboardingRepository.isFinished()) {
                SplashState.Home
            } else {
                SplashState.Onboarding
            }
            // Skipped if any call above throws, so lastEvent stays Loading for a retry.
            lastEvent = null
        }
    }
}
