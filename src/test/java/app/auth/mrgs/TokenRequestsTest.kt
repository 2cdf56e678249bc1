package app.auth.mrgs

import games.my.mrgs.MRGSError
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.internal.MRGServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

/** The sign-in token requests: a refresh token swapped for a new access token, and the user of a token. */
@RunWith(RobolectricTestRunner::class)
class TokenRequestsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication())
        server = StubServer.shared()
        // this test's own answers of the sign-in controller
        server.register("/pub/mygamesauth.php") { request ->
            when {
                request.param("refresh_token") == "refresh-1" -> StubServer.Response.json(mapOf(
                    "access_token" to "access-2", "refresh_token" to "refresh-2", "expires_in" to 3600,
                    "user" to mapOf("user_id" to 77, "profile_fields" to mapOf("nickname" to "neo"))))
                request.param("access_token") == "access-2" -> StubServer.Response.json(mapOf(
                    "user" to mapOf("user_id" to 77, "profile_fields" to mapOf("first_name" to "Tom", "last_name" to "Anderson"))))
                else -> StubServer.Response.json(mapOf("error" to "invalid_grant"))
            }
        }
    }

    private class LoginResult : MRGSLoginCallback {
        var credentials: MRGSCredentials? = null
        var error: MRGSError? = null
        override fun onSuccess(credentials: MRGSCredentials) { this.credentials = credentials }
        override fun onError(error: MRGSError) { this.error = error }
    }

    @Test
    fun refreshTokenGivesNewTokensAndUser() {
        val result = LoginResult()
        RefreshTokenUrl("mrgs-1", "refresh-1", "example.org", false).send(result)

        assertNull(result.error)
        val token = result.credentials!!.accessToken
        assertEquals("access-2", token.accessToken)
        assertEquals("refresh-2", token.tokenSecret)
        assertEquals("neo", result.credentials!!.user.nickName)

        var user: MRGSUser? = null
        AccessTokenUrl("mrgs-1", "access-2", "example.org", false).send(object : MRGSAuthentication.UserCallback {
            override fun onSuccess(u: MRGSUser) { user = u }
            override fun onError(error: MRGSError) = throw AssertionError(error.errorText)
        })
        assertEquals("Tom Anderson", user!!.fullName)
    }

    @Test
    fun refusedRefreshIsAnError() {
        val result = LoginResult()
        RefreshTokenUrl("mrgs-1", "stale", "example.org", false).send(result)

        assertNull(result.credentials)
        assertEquals("invalid_grant", result.error!!.errorText)
    }
}
