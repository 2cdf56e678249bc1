package games.my.cloud.feature_library

import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException

internal fun LibraryViewModel.errorHandler(): (Throwable) -> Unit {
    return { e ->
        mutableIsLoading.l(false)
        if (e is NoAuthException)
            events.i(LibraryEvent.RefreshEvent)
       else if (e is NoRegException) {
            launchCatching {
                userRepository.clearSession()
                events.i(LibraryEvent.LoadEvent)
                // A stored session code is re-requested only after the session is cleared.
                if (intentRepository.getSessionCode() != null)
                    intentRepository.requestTvCode(intentRepository.getSessionCode()!!)
            }
       } else if (e is NoPlanException)
           events.i(LibraryEvent.BackEvent)
        else events.l(LibraryEvent.ErrorEvent(e))
    }
}
