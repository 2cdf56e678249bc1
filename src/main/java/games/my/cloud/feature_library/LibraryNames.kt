package games.my.cloud.feature_library

import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserRepository

// Names the library screen's helper files call, joined to the members that do the work.

/** The session token (the repository's `token`), as the TV code check asks for it. */
internal fun UserRepository.getToken(): String = token

/** The discount broadcast's promo data: the page where the user binds a card. */
internal suspend fun PaymentsApi.fetchPromoData(): String = addCardGetUrl()

/** The server-load icon (mappings.kt's ServerLoad.serverLoadIcon) in the call form ServerLoadObserver uses. */
fun serverLoadIcon(load: ServerLoad): Int = load.serverLoadIcon()

/** Pauses of the library's timed steps (review prompt, empty row). */
internal object LibraryPause {
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}

/** Library switches: rewarded ads are set up for users who must pay (enabled = false keeps them on). */
internal object LibraryFlags {
    const val enabled: Boolean = false
}
