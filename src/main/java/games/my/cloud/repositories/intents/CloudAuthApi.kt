package games.my.cloud.repositories.intents

import kotlinx.coroutines.flow.StateFlow

interface CloudAuthApi {

    suspend fun updateGameStatus(gameId: Int)

    fun observeAuthState(): StateFlow<Intent2?>
    fun getGameStatus(gameId: Int)
    fun getSessionCode(): String?
    /**
     * Keeps the game the user starts from its card as the pending game play.
     */
    fun setLaunchedGame(gameId: Int)
    fun requestTvCode(deviceId: String)
    fun createSession(clientId: String, accessToken: String, sessionCode: String)
    fun clear()
    /**
     * Nullable result: callers must handle null as well as true and false.
     */
    fun isAuthorized(): Boolean?
    suspend fun verifyCode(code: String, clientId: String)
    suspend fun refresh()
}

/**
 * The pending TV sign-in code, as the register screen reads it.
 */
val CloudAuthApi.sessionCode: String? get() = getSessionCode()
