/*
 * Holds the shared passport set-up and the tests of the passport view itself. PassportSetUp is a
 * ServerSettings rule: it takes its snapshots when the rule object is built, so as a field of a
 * test class they hold the state from before signIn. A test calls signIn, optionally
 * giveSuperappToken, then showPassport. The view tests cover a plain profile click and a failed
 * load retried by clicking the error line. They also cover a super app token that needs a
 * password, followed through the password prompt to a sign-in as the token's user.
 */
package com.vk.auth.passport

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.api.sdk.c_2
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.main.SuperappTokenProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer

/**
 * What the passport tests share: the stand-in server's settings; the sign-in library, the browser router and the
 * server's profile and phone check methods as they were before the test, put back after it.
 */
class PassportSetUp : ServerSettings() {
    /**
     * Snapshot of the sign-in library's state, restored first in after().
     */
    private val saved = SavedAuthLib()
    /**
     * Null when no bridge is registered yet; after() then leaves whatever signIn registered in
     * place.
     */
    private val savedRouter = ServiceLocator.find(SuperappUiBridge::class.java)
    /**
     * Reads each handler with the one-argument method(name); after() writes each back with
     * method(name, handler).
     */
    private val savedMethods = listOf("account.getProfileShortInfo", "auth.validatePhone").associateWith { StubServer.shared().api.method(it) }

    /** The server's profile method as it was. */
    val savedProfile get() = savedMethods.getValue("account.getProfileShortInfo")

    /** The app signed in to a new account [login] (Ann Lee) with the browser router; then [startLib] starts the sign-in library. */
    fun signIn(login: String, startLib: () -> Unit) {
        // Order: first the settings point at this server, then the account is made and its id and
        // issued token go into the SDK start. The browser router is registered next, and only then
        // does startLib run.
        server.pointSettingsHere()
        // A new account with password "pw", named Ann Lee; the passport shows this name as its
        // title.
        val account = server.api.addAccount(login, "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        startLib()
    }

    /** The host's super app token is "sat-1". */
    fun giveSuperappToken() {
        // Always answers "sat-1" and ignores invalid reports, so a rejected token is never
        // replaced.
        VkClientAuthLib.config.superappTokenProvider = object : SuperappTokenProvider {
            override fun getSuperappToken() = "sat-1"
            override fun onSuperappTokenInvalid(token: String) = Unit
        }
    }

    /** The passport shown in a new activity, once its profile is there. */
    fun showPassport(): Pair<FragmentActivity, VkPassportView> {
        // setup() takes the activity to resumed before the passport view is attached.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = VkPassportView(activity)
        activity.setContentView(view)
        val title = view.findViewById<TextView>(R.id.vk_passport_title)
        // The title fills in only after the profile request is answered, so this wait is what
        // makes the returned view ready to click.
        idleUntil { title.text.isNotEmpty() }
        return activity to view
    }

    override fun after() {
        // The library snapshot is restored before the router and the server handlers, and
        // super.after() runs last.
        saved.restore()
        if (savedRouter != null) ServiceLocator.register(SuperappUiBridge::class.java, savedRouter)
        savedMethods.forEach { (name, method) -> StubServer.shared().api.method(name, method) }
        super.after()
    }
}

/** The passport block: the signed-in user's profile, and a click that signs in by the super app token or opens the account. */
@RunWith(RobolectricTestRunner::class)
class VkPassportViewTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    @get:Rule
    val passport = PassportSetUp()

    /**
     * Signs in as passport-user and starts the library with only the app, so no silent token
     * provider is set.
     */
    @Before
    fun signIn() = passport.signIn("passport-user") { startAuthLib(app) }

    private fun showPassport() = passport.showPassport()

    @Test
    fun showsTheProfileAndWithoutATokenOpensTheAccount() {
        val (activity, view) = showPassport()

        assertEquals("Ann Lee", view.findViewById<TextView>(R.id.vk_passport_title).text.toString())
        // No super app token was given, so the click opens the account screen straight away.
        view.performClick()
        assertEquals(VkClientAuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndItsClickLoadsAgain() {
        // Every profile request fails with an API error until the saved handler is put back below.
        server.api.method("account.getProfileShortInfo") { _, _ -> throw ApiMethods.ApiError(10, "Internal server error") }
        // Built by hand rather than through showPassport, which would wait for a title that never
        // comes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = VkPassportView(activity)
        activity.setContentView(view)
        val error = app.getString(R.string.vk_auth_load_network_error)
        // The error line is the only TextView among the passport's direct children; single() fails
        // if there are none or several.
        val errorLine = (0 until view.childCount).map(view::getChildAt).filterIsInstance<TextView>().single()
        idleUntil { errorLine.text == error }
        assertEquals(android.view.View.VISIBLE, errorLine.visibility)

        // With the saved profile handler back, clicking the error line loads the profile again.
        server.api.method("account.getProfileShortInfo", passport.savedProfile)
        errorLine.performClick()
        val title = view.findViewById<TextView>(R.id.vk_passport_title)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("Ann Lee", title.text.toString())
        // Once the profile is shown, the error line is hidden.
        assertEquals(android.view.View.GONE, errorLine.visibility)
    }

    @Test
    fun aTokenOfAnotherUserThatNeedsThePasswordAsksForIt() {
        passport.giveSuperappToken()
        // Bob's account, password "bob-pw", is the one the token names.
        val bob = server.api.addAccount("sat-bob", "bob-pw", "Bob", "Ray")
        server.api.method("account.getProfileShortInfo") { _, p ->
            ApiMethods.map("id", if (p["super_app_token"] == "sat-1") bob.id else 1, "first_name", "Bob", "last_name", "Ray", "phone", "+7 *** 11")
        }
        // Registers the returned sid as a password sid for Bob, so the password typed later signs
        // in to Bob's account; need_password true makes the click ask for it.
        server.api.method("auth.validateSuperappToken") { _, p ->
            server.api.passwordSids["sat-sid-" + p["super_app_token"]] = bob.id
            ApiMethods.map("sid", "sat-sid-" + p["super_app_token"], "need_password", true)
        }
        val (activity, view) = showPassport()

        // Worked case: the profile's phone "+7 *** 11" is shown as "+7 ··· 11", each asterisk
        // turned into a middle dot.
        assertEquals("+7 ··· 11", view.findViewById<TextView>(R.id.vk_passport_subtitle).text.toString())
        view.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VkAskPasswordActivity::class.java.name, started.component!!.className)

        // The password typed there signs in to the token's account by the token's sid.
        val results = FlowResults()
        AuthLib.addCallback(results)
        val prompt = Robolectric.buildActivity(VkAskPasswordActivity::class.java, started).setup().get()
        // Idling the main looper lets the prompt activity add its bottom sheet before the sheet is
        // looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = prompt.supportFragmentManager.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView()
        sheet.findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText("bob-pw")
        sheet.findViewById<android.view.View>(R.id.next).performClick()
        idleUntil { results.auth.isNotEmpty() }
        // The callback is removed before the assert, so a failing assert leaves no listener
        // behind.
        AuthLib.removeCallback(results)
        assertEquals(UserId(bob.id), results.auth.single().uid)
    }
}
