/*
 * Covers the consent view as the fast login view's terms link opens it, for a signed-in account on
 * the server API. The first case checks the loaded scopes and the legal links, and the second
 * makes the scope call fail and then retries it. IO work runs in place on the calling thread, so
 * the load finishes inside openFromFastLogin and the assertions need no waiting. The original
 * auth.getAppScopes handler is captured when the class is constructed, so each test can replace it
 * and tearDown can put it back.
 */
package com.vk.auth.ui.consent

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.startAuthLib
import games.my.cloud.FreshClickThrottle
import games.my.cloud.ServerSettings
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.superapp.api.core.startSdk
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ApiMethods

/** The consent screen as the fast login screen's "what data the app gets" link opens it. */
@RunWith(RobolectricTestRunner::class)
class VkConsentViewTest {

    @get:Rule val settings = ServerSettings()
    @get:Rule val clickThrottle = FreshClickThrottle()
    /**
     * Property initializers run in declaration order, so settings is already built when its server
     * is read here.
     */
    private val api = settings.server.api
    /**
     * Calling method with only a name returns the handler currently installed, which tearDown
     * installs again.
     */
    private val scopes = api.method("auth.getAppScopes")
    private lateinit var saved: SavedAuthLib

    @Before
    fun setUp() {
        // Trampoline makes every IO-scheduled request run on the calling thread, so the loads
        // complete before the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val account = api.addAccount("consent@example.com", "pass", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), api.issueToken(account), null)))
        // Constructed only after the account and token exist, and tearDown calls its restore.
        saved = SavedAuthLib()
    }

    @After
    fun tearDown() {
        // Restores the handler before the library state and Rx hooks, because the failure test
        // leaves a throwing handler behind.
        api.method("auth.getAppScopes", scopes)
        saved.restore()
        RxJavaPlugins.reset()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Builds a themed activity, starts the auth library on its application, taps the terms link,
     * commits the sheet and drains the main looper. It then returns the consent view found in the
     * dialog's window.
     */
    private fun openFromFastLogin(): VkConsentView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        startAuthLib(activity.application)
        val fastLogin = VkFastLoginView(activity)
        activity.setContentView(fastLogin)
        fastLogin.termsMore.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("consent") as androidx.fragment.app.DialogFragment
        return find(sheet.dialog!!.window!!.decorView, VkConsentView::class.java)!!
    }

    @Test
    fun termsLinkOpensTheAppsScopesAndLinks() {
        val view = openFromFastLogin()

        // No idleUntil is needed here: with the trampoline scheduler the scopes have already
        // loaded when openFromFastLogin returns.
        assertEquals(View.VISIBLE, view.contentView.visibility)
        assertEquals(View.GONE, view.progressView.visibility)
        val text = (0 until view.contentView.childCount).map { view.contentView.getChildAt(it) }
            .filterIsInstance<android.widget.TextView>().joinToString { it.text }
        assertTrue(text, text.contains("• Email: your address\n• Friends"))
        // Both links are read from the presenter's screen info for the "RU" argument and compared
        // as an ordered pair.
        assertEquals(listOf("https://id.example/terms", "https://id.example/privacy"),
            view.presenter.consentScreenInfo.let { data -> listOf(data.termsLink("RU"), data.privacyLink("RU")) })
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryLoadsAgain() {
        // Every scopes call now throws, so the first load ends in the error state.
        api.method("auth.getAppScopes") { _, _ -> throw ApiMethods.ApiError(10, "Internal server error") }
        val view = openFromFastLogin()
        assertEquals(View.VISIBLE, view.errorView.visibility)
        assertEquals(View.GONE, view.contentView.visibility)

        // The working handler must be back before the retry tap, or the retry would fail again.
        api.method("auth.getAppScopes", scopes)
        // The retry control is the first Button found inside the error view.
        find(view.errorView, android.widget.Button::class.java)!!.performClick()
        ShadowLooper.idleMainLooper()
        // What the retry did, for a failure here: the last requests the server saw, and whether the view was still
        // attached to its presenter (a retry with no presenter view sends nothing) and what it shows.
        val retry = "requests=${settings.server.requests().takeLast(3)} attached=${view.isAttachedToWindow} " +
            "presenterView=${view.presenter.view != null} progress=${view.progressView.visibility}"
        assertEquals(retry, View.GONE, view.errorView.visibility)
        assertEquals(View.VISIBLE, view.contentView.visibility)
    }
}
