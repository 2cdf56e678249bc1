/*
 * Starts TV sign-in by marking loading and fetching a session, then checks its pull token once a
 * second until the token is verified or 30 minutes pass.
 */
package games.my.cloud.feature_auth.tv

import kotlinx.coroutines.delay

fun AuthTVViewModel.getTVToken() = launchCatching {
    lastEvent = AuthTVState.Loading
    loadingFlow.value = true
    expiredFlow.value = false

    sessionFlow.emit(authRepository.initTvAuth())
    lastPollTime = System.currentTimeMillis()
    loadingFlow.value = false

    launchCatching {
        // When the token is verified, the server date is loaded before Authorized is sent, so a
        // failed load never reports success.
        if (sessionFlow.value?.pullToken?.let { authRepository.verifyToken(it) } == true) {
            userRepository.getServerDate()
            events.setValue(AuthTVState.Authorized)
            return@launchCatching
        }

        delay(1000)

        // polling stops once 30 minutes have passed since the token was requested
        while (lastPollTime?.let { System.currentTimeMillis() > it + 30 * 60 * 1000 } != true) {
            if (sessionFlow.value?.pullToken?.let { authRepository.verifyToken(it) } == true) {
                userRepository.getServerDate()
                events.setValue(AuthTVState.Authorized)
                return@launchCatching
            }
            delay(1000)
        }

        // Reached only after 30 minutes (1,800,000 ms) pass without a verified token.
        expiredFlow.value = true
    }
}
