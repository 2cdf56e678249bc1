/*
 * Manages sign-in state and tokens, combining an MRGSMyGames session with access and refresh
 * tokens kept in AuthStorage. TV sign-in first calls initTvAuth to get a QR code URL and a pull
 * token. verifyToken then trades the returned OAuth2 code for tokens, while activate trades a code
 * directly. getAccessToken2 returns a token either from MRGSMyGames or from storage, and refreshes
 * stored tokens one caller at a time.
 */
package games.my.cloud.repositories.auth

import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.CloudGamesException
import games.my.cloud.remotedata.dto.AccessTokenRequest
import games.my.cloud.remotedata.dto.AuthTVApiRequest
import games.my.cloud.remotedata.dto.AuthTVInitRequest
import games.my.cloud.remotedata.dto.AuthTVVerifyRequest
import games.my.cloud.remotedata.dto.RefreshTokenRequest
import games.my.mrgs.MRGSDevice
import games.my.mrgs.authentication.mygames.MRGSMyGames
import api.CloudApi
import app.prefs.AuthStorage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import retrofit2.HttpException

class AuthRepositoryImpl(
    private val cloudApi: CloudApi,
    private val authPreferences: AuthStorage
) : AuthRepository {

    /**
     * In SDK builds only a stored access token counts as logged in; otherwise an MRGSMyGames
     * session or a stored token is enough.
     */
    override fun isLoggedIn(): Boolean {
        return if (BooleanConstants.IS_SDK) {
            authPreferences.hasAccessToken()
        } else {
            MRGSMyGames.getInstance().isLoggedIn || authPreferences.hasAccessToken()
        }
    }

    /**
     * Clears both sources that isLoggedIn checks.
     */
    override fun logout2() {
        MRGSMyGames.getInstance().logout()
        authPreferences.clear()
    }

    /**
     * Sends authCode together with the current account's token; it throws before any network call
     * when nobody is logged in.
     */
    override suspend fun login(authCode: String) {
        if (!isLoggedIn()) throw CloudGamesException("Restricted for non-authorized users")
        val accessToken = getAccessToken2()
        cloudApi.loginTv(accessToken, AuthTVApiRequest(authCode))
    }

    override suspend fun verifyToken(pullToken: String): Boolean {
        return try {
            val status = cloudApi.verifyTv(AuthTVVerifyRequest(pullToken))

            // Only an "ok" status with a non-empty code leads to the token exchange; any other
            // status returns false and leaves stored tokens untouched.
            if (status.status == "ok" && !status.oauth2Code.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    val response = cloudApi.accessToken(AccessTokenRequest(status.oauth2Code ?: ""))

                    val accessToken = response.accessToken
                    // This throw happens inside the try, so the catch below turns an empty token
                    // into a false result.
                    if (accessToken.isNullOrEmpty()) throw CloudGamesException()
                    authPreferences.accessToken = accessToken
                    authPreferences.refreshToken = response.refreshToken
                    // Expiry is an absolute time in milliseconds. An expiresIn of 3600 at time T
                    // stores T + 3,600,000, while a missing expiresIn stores T, so the next
                    // getLocalAccessToken refreshes.
                    authPreferences.accessTokenExpiry = System.currentTimeMillis() + (response.expiresIn
                        ?: 0L) * 1000
                }
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            // Only HTTP errors other than 400 are reported; any other failure counts as not verified
            if (e is HttpException && e.code() != 400) {
                throw CloudGamesException("Failed to get auth info")
            }
            false
        }
    }

    override suspend fun activate(authCode: String) {
        if (authCode.isNullOrEmpty()) throw CloudGamesException("Error accessing auth code")

        val response = cloudApi.accessToken(AccessTokenRequest(authCode))
        // Stores tokens the same way as verifyToken, but on the caller's dispatcher, and replaces
        // the refresh token even when the response has none.
        authPreferences.accessToken = response.accessToken
        authPreferences.refreshToken = response.refreshToken
        authPreferences.accessTokenExpiry = System.currentTimeMillis() + (response.expiresIn
            ?: 0L) * 1000
    }

    override suspend fun initTvAuth(): AuthTVInitRepo {
        // Falls back to the literal "TV" when no advertising ID is available.
        val id = MRGSDevice.getInstance().advertisingId ?: "TV"
        val response = cloudApi.initTvAuth(AuthTVInitRequest(id))

        val qrCodeUrl = response.qrCode
        val pullToken = response.pullToken
        if (qrCodeUrl.isNullOrEmpty() || pullToken.isNullOrEmpty()) throw CloudGamesException("Auth Error")

        return AuthTVInitRepo(qrCodeUrl, pullToken)
    }

    override suspend fun getAccessToken2(): String {
        return withContext(Dispatchers.IO) {
            if (!isLoggedIn()) throw CloudGamesException("Restricted for non-authorized users")

            // TV and SDK builds read stored tokens. Other builds suspend until the MRGSMyGames
            // callback resumes with the token, or with an exception carrying the MRGS error text.
            if (BooleanConstants.IS_TV || BooleanConstants.IS_SDK) {
                getLocalAccessToken()
            } else {
                suspendCoroutine {
                    MRGSMyGames.getInstance().getAccessToken { helperToken, mrgsError ->
                        if (mrgsError != null) {
                            it.resumeWithException(CloudGamesException(mrgsError.errorText))
                        } else {
                            it.resume(helperToken.accessToken)
                        }
                    }
                }
            }
        }
    }

    private suspend fun getLocalAccessToken(): String {
        // With one permit, concurrent callers check and refresh one at a time, so a caller that
        // waited here sees the expiry just written and skips a second refresh.
        mutex.withPermit {
            // Refresh when the token expires within the next three seconds
            if (System.currentTimeMillis() + 3000 > (authPreferences.accessTokenExpiry
                    ?: 0L)
            ) {
                // For example, with the current time T and expiry T+2000, T+3000 is greater and a
                // refresh runs; a null expiry counts as 0 and always refreshes.
                val response = cloudApi.refreshToken(
                    RefreshTokenRequest(
                        authPreferences.refreshToken ?: ""
                    )
                )

                val accessToken = response.accessToken
                if (accessToken.isNullOrEmpty()) throw CloudGamesException()
                authPreferences.accessToken = accessToken
                // Keeps the previous refresh token when the response omits one.
                response.refreshToken?.let { authPreferences.refreshToken = it }
                authPreferences.accessTokenExpiry = System.currentTimeMillis() + (response.expiresIn
                    ?: 0L) * 1000
            }
        }

        // Returns the stored token whether or not a refresh ran.
        return authPreferences.accessToken!!
    }

    companion object {
        /**
         * Held in the companion object, so every repository instance shares this single permit.
         */
        private val mutex = Semaphore(1)
    }
}
