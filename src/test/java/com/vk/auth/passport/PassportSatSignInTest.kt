/*
 * Checks the passport click when the host's super app token names a different user than the
 * signed-in one. Each test signs the app in through PassportSetUp, starting the library with a
 * silent token provider that builds its answer from the silent info. It then registers a
 * FlowResults listener and sets the super app token to "sat-1", replaces server methods, taps the
 * passport and idles until an auth result or a started activity appears. One test binds a provider
 * service holding user 777 and expects a silent sign-in. The others answer
 * auth.validateSuperappToken without a password and expect a phone check with the token's sid,
 * once after a rejected first token.
 */
package com.vk.auth.passport

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import auth.silent.SilentAuthInfoProvider as ProviderBinder
import com.vk.auth.FlowResults
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.SuperappTokenProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.ConfigurableInfoProvider
import com.vk.silentauth.client.InfoProvider
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

/** The passport's super app token names another user: an app on the device that holds the user signs in silently, else the token's check goes on. */
@RunWith(RobolectricTestRunner::class)
class PassportSatSignInTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    @get:Rule
    val passport = PassportSetUp()
    /**
     * Collects the results of the auth flows; it is added only after sign-in and removed after
     * each test, so it hears nothing from other tests.
     */
    private val listener = FlowResults()

    /**
     * Runs after each test, so the listener is gone before the next test signs in again.
     */
    @After
    fun restore() = AuthLib.removeCallback(listener)

    /** The app signed in to one account; the host's super app token "sat-1" names another. */
    private fun signedInWithAnotherUsersToken() {
        // Signs in to a new account, sat-silent-user; the library is started inside signIn, so it
        // comes up only after the SDK holds that account's token.
        passport.signIn("sat-silent-user") {
            startAuthLib(app, "oauth.example", object : SilentTokenProvider {
                // Worked case: for a silent info with token "hash-777" and user 777 this answers
                // Success("token-hash-777", 777), which is the access token the first test
                // expects.
                override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                    SilentTokenProvider.SilentTokenResult.Success("token-" + silentAuthInfo.token, silentAuthInfo.userId.value)
            })
        }
        AuthLib.addCallback(listener)
        passport.giveSuperappToken()
    }

    /** Shows the passport and taps it once the profile is there. */
    private fun tapPassport(): FragmentActivity {
        // showPassport returns only once the title has text, so the click lands after the profile
        // has loaded.
        val (activity, view) = passport.showPassport()
        view.performClick()
        return activity
    }

    @Test
    fun theDevicesAccountOfTheTokensUserSignsInAndOpensTheAccount() {
        signedInWithAnotherUsersToken()
        // With super_app_token "sat-1" the profile is user 777 with user_hash "hash-777"; without
        // it, user 1, Ann Lee.
        server.api.method("account.getProfileShortInfo") { _, p ->
            if (p["super_app_token"] == "sat-1") ApiMethods.map("id", 777, "first_name", "Bob", "last_name", "Ray", "user_hash", "hash-777")
            else ApiMethods.map("id", 1, "first_name", "Ann", "last_name", "Lee")
        }
        val component = ComponentName("com.example.provider", "com.example.provider.InfoService")
        // Robolectric answers a bindService to this component with the stub, which offers one
        // silent info for user 777 carrying the same hash as the profile.
        shadowOf(app).setComponentNameAndServiceForBindService(component, object : ProviderBinder.Stub() {
            override fun getAuthInfo(
                version: Int, appId: String?, hash: String?, supportedTypes: String?,
                uuid: String?, browserUserAgent: String?, connectionCheckUrl: String?
            ) = listOf(SilentAuthInfo(UserId(777L), "u777", "hash-777", 0L, "Bob", null, null, null, "Ray", null, null))

            override fun reportResult(result: Bundle?) {}
        })
        (VkClientAuthLib.getSilentAuthClient().getClient() as ConfigurableInfoProvider)
            .setServiceInfoProvider(InfoProvider { arrayListOf(component) })

        // The silent auth client has just been told to look for providers only in this component,
        // so the tap can sign in as 777 through the bound stub.
        val activity = tapPassport()
        // The auth result and the started account screen both arrive asynchronously, so the wait
        // covers both before any assert.
        idleUntil { listener.auth.isNotEmpty() && shadowOf(activity).peekNextStartedActivity() != null }

        // single() also checks that exactly one sign-in was reported.
        assertEquals(UserId(777L), listener.auth.single().uid)
        assertEquals("token-hash-777", listener.auth.single().accessToken)
        assertEquals(VkClientAuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTokenThatNeedsNoPasswordChecksTheProfilesPhoneWithTheTokensSid() {
        signedInWithAnotherUsersToken()
        // Every profile here has a phone; a request carrying "sat-1" is user 777, any other is
        // user 1.
        server.api.method("account.getProfileShortInfo") { _, p ->
            ApiMethods.map("id", if (p["super_app_token"] == "sat-1") 777 else 1, "first_name", "Bob", "last_name", "Ray", "phone", "+7 *** 11")
        }
        // The sid is built from the token, so "sat-1" yields "sat-sid-sat-1"; need_password false
        // is expected to lead to a phone check rather than a password prompt.
        server.api.method("auth.validateSuperappToken") { _, p -> ApiMethods.map("sid", "sat-sid-" + p["super_app_token"], "need_password", false) }
        val checked = mutableListOf<Map<String, String>>()
        // Each phone check's parameters are stored as a copy in checked.
        server.api.method("auth.validatePhone") { _, p ->
            checked += HashMap(p)
            ApiMethods.map("sid", "phone-check", "validation_type", "sms")
        }
        val activity = tapPassport()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // Exactly one phone check ran, and it used the sid from the token check.
        assertEquals("sat-sid-sat-1", checked.single()["sid"])
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VkClientAuthActivity::class.java.name, started.component!!.className)
        // The account screen is started with the phone check's answer, sid "phone-check", under
        // validatePhoneData.
        assertEquals("phone-check", started.getParcelableExtra<VkValidatePhoneRouterInfo>("validatePhoneData")!!.sid)
    }

    @Test
    fun aRejectedTokenIsCheckedAgainWithTheHostsNewToken() {
        signedInWithAnotherUsersToken()
        // Replaces the provider set by giveSuperappToken: it gives "sat-1" until told a token is
        // invalid, then "sat-2", whatever token was named.
        VkClientAuthLib.config.superappTokenProvider = object : SuperappTokenProvider {
            var token = "sat-1"
            override fun getSuperappToken() = token
            override fun onSuperappTokenInvalid(token: String) { this.token = "sat-2" }
        }
        // Any request carrying a super app token sees user 777, so both tokens lead to the same
        // profile.
        server.api.method("account.getProfileShortInfo") { _, p ->
            ApiMethods.map("id", if (p["super_app_token"] != null) 777 else 1, "first_name", "Bob", "last_name", "Ray", "phone", "+7 *** 11")
        }
        // The current validateSuperappToken handler is kept so it can be put back; PassportSetUp
        // restores only the profile and phone check methods.
        val savedValidate = server.api.method("auth.validateSuperappToken")
        // An API error for "sat-1" should move the provider on to "sat-2"; that second check
        // passes with sid "sat-sid-sat-2".
        server.api.method("auth.validateSuperappToken") { _, p ->
            if (p["super_app_token"] == "sat-1") throw ApiMethods.ApiError(100, "Invalid SAT")
            ApiMethods.map("sid", "sat-sid-" + p["super_app_token"], "need_password", false)
        }
        val checked = mutableListOf<String?>()
        server.api.method("auth.validatePhone") { _, p ->
            checked += p["sid"]
            ApiMethods.map("sid", "phone-check", "validation_type", "sms")
        }
        val activity = tapPassport()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Put back before the asserts, so a failing assert still leaves the server's handler as it
        // was.
        server.api.method("auth.validateSuperappToken", savedValidate)

        // Only the second token's sid reaches the phone check; the rejected "sat-1" never does.
        assertEquals(listOf("sat-sid-sat-2"), checked)
    }
}
