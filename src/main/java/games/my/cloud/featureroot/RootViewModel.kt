/*
 * Holds root-screen state that survives configuration changes: a nullable error LiveData, a
 * one-shot events signal, the pending tab index and an optional retry action.
 */
package games.my.cloud.featureroot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import games.my.cloud.base.ErrorGlobalTypes
import games.my.cloud.base.SingleLiveEvent
import ui.onboarding.OnboardingState

internal class RootViewModel(
    private val statRepository: OnboardingState
) : ViewModel() {

    private val mutableErrorState = MutableLiveData<ErrorGlobalTypes?>(null)
    val errorState: MutableLiveData<ErrorGlobalTypes?> = mutableErrorState

    /**
     * The same object as errorState, but typed as read-only LiveData for observers.
     */
    val error: LiveData<ErrorGlobalTypes?> = errorState

    /**
     * One-shot signal, sent once the library has been shown.
     */
    val events = SingleLiveEvent<Unit>()

    var pendingTab = 0
    var retryAction: (() -> Unit)? = null
}
