/*
 * Builds a handler that clears loading, then maps each exception type to a library event.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException

internal fun LibraryViewModel.errorHandler(): (Throwable) -> Unit {
    return { e ->
        mutableIsLoading.setValue(false)
        // Checked in order; any other exception becomes an error event carrying it.
        if (e is NoAuthException)
            events.postValue(LibraryEvent.RefreshEvent)
       else if (e is NoRegException) {
            // Clears the session, posts a load event, and requests a TV code only when a session
            // code exists.
            launchCatching {
                userRepository.clearSession()
                events.postValue(LibraryEvent.LoadEvent)
                if (intentRepository.getSessionCode() != null)
                    intentRepository.requestTvCode(intentRepository.getSessionCode()!!)
            }
       } else if (e is NoPlanException)
           events.postValue(LibraryEvent.BackEvent)
        else events.setValue(LibraryEvent.ErrorEvent(e))
    }
}
