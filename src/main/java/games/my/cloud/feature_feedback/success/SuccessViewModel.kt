/*
 * Emits CloseEvent from a coroutine one second after loadScreen runs. Any throwable handed to
 * errorHandler becomes an Error event for the fragment.
 */
package games.my.cloud.feature_feedback.success

import dagger.hilt.android.lifecycle.HiltViewModel
import games.my.cloud.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class SuccessViewModel @Inject constructor() : BaseViewModel<ScreenEvent>() {

    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.send(ScreenEvent.Error(throwable))
    }

    // Closes the success screen after a short pause.
    fun loadScreen() {
        launchCatching {
            delay(DELAY)
            events.setEvent(ScreenEvent.CloseEvent)
        }
    }

    private companion object {
        /**
         * The value is in milliseconds, the unit that delay expects.
         */
        private const val DELAY: Long = 1000
    }
}
