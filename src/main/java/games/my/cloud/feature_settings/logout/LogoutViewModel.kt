/*
 * Drives the logout confirmation. Confirming runs the repository calls in a coroutine and then
 * emits LoggedOut, declining emits Idle, and errorHandler turns a throwable into an Error event.
 */
package games.my.cloud.feature_settings.logout

import androidx.lifecycle.viewModelScope
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.launch

class LogoutViewModel(
    private val userRepository: UserRepository,
    private val intentRepository: CloudAuthApi,
) : BaseViewModel<LogoutState>() {
    /**
     * Uses postValue, so it can be called from any thread, but the Error event is delivered later
     * on the main thread.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.postValue(LogoutState.Error(throwable))
    }

    fun onConfirm() {
        // Steps run in order: the server-time call finishes before credentials are cleared, and
        // LoggedOut is set only after both return.
        viewModelScope.launch {
            userRepository.getServerTime()
            intentRepository.clear()
            events.setValue(LogoutState.LoggedOut)
        }
    }

    /** "Stay": the screen closes (as the phone dialog's decline button does). */
    fun onDecline() = setEvent(LogoutState.Idle)
}
