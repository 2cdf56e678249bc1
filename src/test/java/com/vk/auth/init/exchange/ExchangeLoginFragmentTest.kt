/*
 * Covers the kept-accounts carousel. signInAndReopen signs in on the login/password screen and
 * waits until AuthLib's user entries hold the account. It then clears the gathered results, runs
 * an optional hook, opens the passport entry and builds the activity that starts. The tests
 * continue as the first account, see a name changed on the server after the first sign-in, retry a
 * failing exchange-token info call, and delete the account. Before each test the settings point at
 * the shared server, the SDK and library start and the results callback is added; after each, the
 * callback is removed and saved state restored.
 */
package com.vk.auth.init.exchange

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.ui.carousel.UserItemViewHolder
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ApiMethods
import stub.server.StubServer

/** The account carousel: an account signed in once is kept with an exchange token and offered when the sign-in pages open again. */
@RunWith(RobolectricTestRunner::class)
class ExchangeLoginFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    private val saved = SavedAuthLib()
    private val results = FlowResults()

    @Before
    fun startLibrary() {
        server.pointSettingsHere()
        startSdk()
        startAuthLib(app)
        AuthLib.addCallback(results)
    }

    @After
    fun restore() {
        AuthLib.removeCallback(results)
        saved.restore()
    }

    /** Signs in with the login and password, then opens the sign-in pages as the passport's "enter" link does. */
    private fun signInAndReopen(login: String = "user", password: String = "password", beforeReopen: () -> Unit = {}): Activity {
        // The openLoginPass extra opens the activity straight on the login/password screen.
        val intent = Intent(app, VkClientAuthActivity::class.java).putExtra("openLoginPass", true)
        val first = Robolectric.buildActivity(VkClientAuthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        first.findViewById<EditText>(R.id.vk_login_input).setText(login)
        first.findViewById<EditText>(R.id.vk_password_input).setText(password)
        first.findViewById<View>(R.id.vk_login_button).performClick()
        // A stored user entry marks the first sign-in as done; its result is cleared next so the
        // tests only see the carousel's sign-in.
        idleUntil { AuthLib.userEntries(app).entries().isNotEmpty() }
        results.auth.clear()
        // Runs after the first sign-in and before the reopen, so server changes made here are seen
        // only by the carousel.
        beforeReopen()
        VkClientAuthLib.openPassport(app, null)
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A RecyclerView creates view holders only after measure and layout; a 1000 by 400 layout
     * gives position 0 a holder, and the cast expects it to be a UserItemViewHolder.
     */
    private fun carouselItem(activity: Activity): UserItemViewHolder {
        val carousel = activity.findViewById<RecyclerView>(R.id.user_carousel)
        carousel.measure(0, 0)
        carousel.layout(0, 0, 1000, 400)
        return carousel.findViewHolderForAdapterPosition(0) as UserItemViewHolder
    }

    @Test
    fun keptAccountSignsInAgainWithItsExchangeToken() {
        val activity = signInAndReopen()
        assertEquals("Test User", carouselItem(activity).nameView.text.toString())

        val continueButton = activity.findViewById<TextView>(R.id.vk_auth_carousel_continue)
        assertEquals(activity.getString(R.string.vk_auth_account_continue_as, "Test User"), continueButton.text.toString())
        continueButton.performClick()
        idleUntil { results.auth.isNotEmpty() }

        assertTrue(results.auth[0].accessToken.isNotEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun keptAccountShowsItsCurrentName() {
        val account = server.api.addAccount("ada@example.org", "pw", "Ida", "Fox")
        // The account is added as Ida and renamed to Ada only after the first sign-in, so seeing
        // Ada Fox means the carousel asked the server again rather than showing the name kept at
        // sign-in.
        val activity = signInAndReopen("ada@example.org", "pw") { account.firstName = "Ada" }
        idleUntil { carouselItem(activity).nameView.text.toString() == "Ada Fox" }

        assertEquals("Ada Fox", carouselItem(activity).nameView.text.toString())
    }

    @Test
    fun failedRefreshOffersARetry() {
        // The original handler is kept so the finally block can put it back on the shared server
        // even when the test fails.
        val info = server.api.method("auth.getExchangeTokenInfo")
        var calls = 0
        try {
            signInAndReopen {
                // Each call is counted and then fails with API error 10; the first failure is
                // expected to bring up a dialog.
                server.api.method("auth.getExchangeTokenInfo") { _, _ -> calls++; throw ApiMethods.ApiError(10, "Internal server error") }
            }
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { calls == 2 }

            assertEquals(2, calls)
        } finally {
            server.api.method("auth.getExchangeTokenInfo", info)
        }
    }

    @Test
    fun removedAccountIsForgotten() {
        val activity = signInAndReopen()
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        carouselItem(activity).userController.deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Both the stored entries and the carousel adapter must be empty: removal clears storage
        // and the list alike.
        assertTrue(AuthLib.userEntries(app).entries().isEmpty())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.user_carousel).adapter!!.itemCount)
    }
}
