/*
 * Declares the authentication contract: TV sign-in start, token access and verification, login,
 * logout and QR activation.
 */
package games.my.cloud.repositories.auth

interface AuthRepository {
    suspend fun initTvAuth(): AuthTVInitRepo
    suspend fun getAccessToken2(): String
    /**
     * Defaults to getAccessToken2, just as logout delegates to logout2.
     */
    suspend fun getAccessToken(): String = getAccessToken2()
    suspend fun login(auth2AccessToken: String)
    fun logout2()
    fun logout() = logout2()
    fun isLoggedIn(): Boolean
    suspend fun activate(tvQrCode: String)
    suspend fun verifyToken(token: String): Boolean
}
