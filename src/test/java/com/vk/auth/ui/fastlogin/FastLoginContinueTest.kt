/*
 * Drives the Continue button of the fast login bottom sheet with a chosen device account and a
 * test-supplied silent token provider. continueWith starts the library with that provider and
 * waits for the user load to finish. It then replaces the presenter state with the test's own
 * account list, taps one row, and taps Continue. Results reach the shared FlowResults listener,
 * which is removed in restore before the saved library state comes back. The last case runs on its
 * own: it opens the password prompt activity, extends a partial silent token through a scripted
 * server method, and reads the result from the ask-password event stream.
 */
package com.vk.auth.ui.fastlogin

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.startAuthLib
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import org.junit.After
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.vk.api.sdk.c_2
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.password.askpassword.AskPasswordEvents
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.SilentTokenResult
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.superapp.api.core.startSdk
import games.my.cloud.tv.R
import stub.server.ApiMethods
import stub.server.StubServer

/** Continue on the fast login sheet with an account of the device: the account is signed in through its silent token, and the sheet closes. */
@RunWith(RobolectricTestRunner::class)
class FastLoginContinueTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Constructed together with the test instance, before any test starts the auth library;
     * restore() puts that state back after each test.
     */
    private val saved = SavedAuthLib()
    private val listener = FlowResults()
    /**
     * The listener's list of successful sign-ins; the tests wait for it to become non-empty.
     */
    private val results = listener.auth

    @get:Rule
    val settings = ServerSettings()

    @After
    fun restore() {
        AuthLib.removeCallback(listener)
        saved.restore()
    }

    /**
     * Its token "silent" is the only one the first test's provider accepts, and its user id 5 is
     * the uid expected in the result.
     */
    private val ann = SilentAuthInfo(UserId(5L), "uuid", "silent", 0L, "Ann", null, null, null, "Lee", null, null)

    /**
     * Set by continueWith and read by the first test to watch the sheet close.
     */
    private lateinit var sheet: VkFastLoginBottomSheetFragment

    /** Continue with the account tapped in the sheet's list of the device's accounts. */
    private fun continueWith(exchanger: SilentTokenProvider, users: List<SilentAuthInfo> = listOf(ann), tapped: Int = 0): VkFastLoginView {
        startAuthLib(app, "oauth.example", exchanger)
        AuthLib.addCallback(listener)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        sheet = VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, "fastLogin")
        activity.supportFragmentManager.executePendingTransactions()
        val view = (sheet.requireView() as ViewGroup).getChildAt(0) as VkFastLoginView
        // Waits for the presenter to leave UsersLoading, so the state written below is not
        // overwritten by the library's own user load.
        idleUntil { view.presenter.state !is VkFastLoginState.UsersLoading }
        // The list shown is the test's users, with index 0 as the starting selection, whatever
        // accounts the device reports.
        view.presenter.state = VkFastLoginState.LoadedUsers(users, 0)
        // Lets the recycler lay out its rows; without this, findViewHolderForAdapterPosition
        // returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.usersRecycler.findViewHolderForAdapterPosition(tapped)!!.itemView.performClick()
        view.continueButton.performClick()
        return view
    }

    @Test
    fun continueSignsTheChosenAccountIn() {
        // Success only for the token "silent", so a "token-5" result proves the tapped account's
        // silent token reached the provider.
        continueWith(object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                if (silentAuthInfo.token == "silent") SilentTokenProvider.SilentTokenResult.Success("token-5", 5L)
                else SilentTokenProvider.SilentTokenResult.Error(null, "wrong token", false)
        })
        idleUntil { results.isNotEmpty() }

        assertEquals("token-5", results.single().accessToken)
        assertEquals(UserId(5L), results.single().uid)
        // The sheet is removed asynchronously after sign-in, so the test waits for that before
        // asserting it.
        idleUntil { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theAccountTappedInTheListIsSignedIn() {
        val bob = SilentAuthInfo(UserId(6L), "uuid-6", "silent-6", 0L, "Bob", null, null, null, "Ray", null, null)
        // Each token is derived from the user id, so tapping row 1 (Bob, id 6) must give uid 6,
        // not the preselected Ann.
        val view = continueWith(object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                SilentTokenProvider.SilentTokenResult.Success("token-" + silentAuthInfo.userId.value, silentAuthInfo.userId.value)
        }, listOf(ann, bob), tapped = 1)
        idleUntil { results.isNotEmpty() }

        assertEquals(UserId(6L), results.single().uid)
        val rows = (0..1).map { (view.usersRecycler.findViewHolderForAdapterPosition(it) as FastLoginUsersAdapter.UserViewHolder).controlView }
        // Only the tapped row carries a foreground, so the selection moved from index 0 to index
        // 1.
        assertEquals(listOf(false, true), rows.map { it.foreground != null })
    }

    @Test
    fun aFailedExchangeAsksForTheLogin() {
        // Every exchange fails, so the sheet must fall back to login entry and deliver no sign-in
        // result.
        val view = continueWith(object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                SilentTokenProvider.SilentTokenResult.Error(null, "exchange failed", true)
        })
        idleUntil { view.presenter.state is VkFastLoginState.EnterLogin }

        assertTrue(view.presenter.state is VkFastLoginState.EnterLogin)
        assertTrue(results.isEmpty())
    }

    /** A partial silent token: the password prompt extends it with the password typed in (the API core needs a sandbox of its own). */
    @Test
    @Config(instrumentedPackages = ["com.vk.auth.ui.fastlogin"])
    fun passwordPromptExtendsTheSilentToken() {
        val server = StubServer.shared()
        // Settings here come from the shared server because this test runs in its own sandbox, not
        // through the settings rule.
        server.pointSettingsHere()
        val account = server.api.addAccount("ask-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        // Any password other than "secret" gets the wrong-password error. Otherwise the reply
        // token is "extended-" followed by the sent token, so "silent" becomes "extended-silent",
        // and the uuid is echoed back.
        server.api.method("auth.extendSilentToken") { _, params ->
            if (params["password"] != "secret") throw ApiMethods.ApiError(ApiMethods.WRONG_PASSWORD, "wrong password")
            ApiMethods.map("token", "extended-" + params["token"], "uuid", params["uuid"], "expire_time", 600)
        }
        val posted = mutableListOf<AskPasswordResult>()
        // Subscribes before the activity starts so that the posted result cannot be missed.
        val subscription = AskPasswordEvents.events.observe().subscribe { posted += it }

        VkAskPasswordActivity.start(app, VkExtendSilentTokenData("silent", "uuid-1", emptyList()), null)
        // start only records an intent on the application; the activity is built here from that
        // recorded intent.
        val controller = Robolectric.buildActivity(VkAskPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView()
        sheet.findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText("secret")
        sheet.findViewById<android.view.View>(R.id.next).performClick()
        // The activity finishes once the extension succeeds; it is then driven to destroy and the
        // subscription is disposed before the result is checked.
        idleUntil { controller.get().isFinishing }
        controller.pause().stop().destroy()
        subscription.dispose()

        val token = (posted.single() as SilentTokenResult).authExtendedSilentToken
        assertEquals("extended-silent", token.token)
        assertEquals("uuid-1", token.uuid)
    }
}
