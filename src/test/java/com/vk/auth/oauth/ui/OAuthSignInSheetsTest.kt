/*
 * Drives the sheets from the real login screen instead of showing them directly. openLogin starts
 * VkClientAuthActivity through openPassport, and providerSignIn runs a provider sign-in whose code
 * the stub server refuses with a chosen error. Each refusal must open its sheet on the login
 * activity, found by tag: esia_already_bound opens EsiaAlreadyBoundModal, oauth_already_bound
 * opens AlreadyBound, and esia_account_not_confirmed opens EsiaAccountNotConfirmed. A login whose
 * account has a phone mask to confirm opens PhoneConfirmation. Setup starts the SDK and the
 * library with OK and ESIA and registers the UI bridge, and teardown resets ServiceLocator and
 * calls restore on SavedAuthLib.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.startAuthLib
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in screens open the provider and phone sheets: a provider's code refused by the token
 * endpoint opens its sheet over the login screen, a login whose phone is to be confirmed the phone
 * confirmation sheet.
 */
@RunWith(RobolectricTestRunner::class)
class OAuthSignInSheetsTest {
    @get:Rule
    val settings = ServerSettings()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()

    @Before
    fun start() {
        settings.server
        startSdk()
        startAuthLib(app, services = listOf(VkOAuthService.OK, VkOAuthService.ESIA))
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
    }

    @After
    fun restore() {
        ServiceLocator.reset()
        saved.restore()
    }

    /** The login screen as the passport's "enter" link opens it. */
    private fun openLogin(): FragmentActivity {
        VkClientAuthLib.openPassport(app, null)
        // The activity openPassport started on the application is built and set up. The looper is
        // then idled so the login screen's views are ready.
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Signs in through [service] as the login screen's buttons do; the provider's page answers [code]. */
    private fun providerSignIn(service: VkOAuthService, code: String) {
        VkClientAuthLib.handleOAuthService(service, null)
        val host = Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = shadowOf(host).nextStartedActivityForResult.intent
        // Every call answers RESULT_OK with the given code, so the outcome depends only on how the
        // server treats that code.
        shadowOf(host).receiveResult(page, Activity.RESULT_OK, Intent().putExtra("code", code))
    }

    private fun sheet(activity: FragmentActivity, tag: String): ModalBottomSheet? =
        activity.supportFragmentManager.findFragmentByTag(tag) as ModalBottomSheet?

    @Test
    fun esiaProfileBoundElsewhereAsksAndSignsInRemovingTheLink() {
        val account = settings.server.api.addAccount("esia-owner", "pw", "Eva", "Lind")
        // The code esia-bound is tied to the account and refused with esia_already_bound.
        settings.server.api.providerCode("esia-bound", account, "esia_already_bound")
        val login = openLogin()

        providerSignIn(VkOAuthService.ESIA, "esia-bound")
        // The wait is for the dialog, not just the fragment, because the button lives in the
        // dialog.
        idleUntil { sheet(login, "EsiaAlreadyBoundModal")?.dialog != null }
        sheet(login, "EsiaAlreadyBoundModal")!!.requireDialog().findViewById<TextView>(R.id.positive_button).performClick()
        // Confirming signs in again, after which the login screen finishes with RESULT_OK.
        idleUntil { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun otherProviderRefusalsOpenTheirSheets() {
        val account = settings.server.api.addAccount("ok-owner", "pw", "Ola", "Berg")
        settings.server.api.providerCode("ok-bound", account, "oauth_already_bound")
        // Both refusing codes belong to the same account and differ only in the error they
        // trigger.
        settings.server.api.providerCode("esia-unconfirmed", account, "esia_account_not_confirmed")
        val login = openLogin()

        // Both refusals land on the same login screen, and both sheets must stay present. The
        // screen must not finish, since no sign-in succeeded.
        providerSignIn(VkOAuthService.OK, "ok-bound")
        idleUntil { sheet(login, "AlreadyBound") != null }
        providerSignIn(VkOAuthService.ESIA, "esia-unconfirmed")
        idleUntil { sheet(login, "EsiaAccountNotConfirmed") != null }

        assertNotNull(sheet(login, "AlreadyBound"))
        assertNotNull(sheet(login, "EsiaAccountNotConfirmed"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun loginWithPhoneToConfirmOpensThePhoneConfirmation() {
        // confirmPhoneMask marks the account as having a phone to confirm, shown with that mask.
        settings.server.api.addAccount("eva@example.org", "pw", "Eva", "Lind").confirmPhoneMask = "+7 *** *** ** 55"
        val login = openLogin()

        // Typing the login and pressing continue is the path that reaches the phone check.
        login.findViewById<EditText>(R.id.vk_enter_login_input).setText("eva@example.org")
        login.findViewById<View>(R.id.vk_enter_login_continue).performClick()
        idleUntil { sheet(login, "PhoneConfirmation")?.dialog != null }

        val title = sheet(login, "PhoneConfirmation")!!.requireDialog().findViewById<TextView>(R.id.title)
        // As in the direct sheet test, each * becomes a middle dot, so the mask ends in ·· 55.
        assertEquals("Is +7 ··· ··· ·· 55 your number?", title.text.toString())
    }
}
