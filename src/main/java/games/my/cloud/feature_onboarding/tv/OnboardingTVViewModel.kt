/*
 * Holds the TV onboarding screen's loading flag, starting at true, and posts Completed after
 * clearing the onboarding store; errorHandler turns a failure into an Error event.
 */
package games.my.cloud.feature_onboarding.tv

import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnboardingStore

class OnboardingTVViewModel(
    private val onboardingRepository: OnboardingStore
) :
    BaseViewModel<OnboardingTVState>() {

    private val mutableLoading = MutableStateFlow(true)
    /**
     * loading and isLoading return the same mutable flow as mutableLoading.
     */
    val loading = mutableLoading
    val isLoading get() = mutableLoading

    override val errorHandler: (Throwable) -> Unit = { events.postValue(OnboardingTVState.Error(it)) }

    fun onNextPressed() = launchCatching {
        // Because clear runs first, Completed is posted only if clear returns without throwing.
        onboardingRepository.clear()
        events.postValue(OnboardingTVState.Completed)
    }

    fun setLoading(bool: Boolean) = launchCatching {
        mutableLoading.value = bool
    }
}
