package games.my.cloud.repositories.intents

import kotlinx.coroutines.flow.StateFlow

interface CloudAuthApi {

    suspend fun updateGameStatus(gameId: Int)

    fun observeAuthState(): StateFlow<Intent2?>
    fun getGameStatus(gameId: Int)
    fun getSessionCode(): String?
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
