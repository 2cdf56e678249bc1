/*
 * Tests the provider and phone bottom sheets directly. Each sheet is shown on a bare
 * FragmentActivity with a MaterialComponents theme and found again by its fragment tag. The main
 * looper is idled after show so the transaction commits and the dialog exists. A button is then
 * clicked and its effect checked: funnel events in a DefaultStatSink with calls to a SignUpRouter,
 * an opened help page, a repeated sign-in reaching FlowResults, or a phone check that starts
 * DefaultAuthActivity. Teardown removes the callback, resets ServiceLocator, puts back the Stat
 * settings captured at construction and calls restore on SavedAuthLib.
 */
package com.vk.auth.oauth.ui

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.startAuthLib
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.browser.ui.PlainLinkRouter
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stat.DefaultStatSink

/** The provider sign-in sheets: what their buttons hand on (funnel and router, a new sign-in, the phone check). */
@RunWith(RobolectricTestRunner::class)
class OAuthSheetsTest {
    @get:Rule
    val settings = ServerSettings()

    // An earlier test on the program's Application leaves its browser opener registered, which opens nothing here.
    @get:Rule
    val linkRouter = PlainLinkRouter()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()
    private val results = FlowResults()
    // The settings the program's start made (the kit starts once a process) stay for the tests after this one.
    private val stat = Stat.settings

    /**
     * The theme is set before setup creates the activity, because Material widgets inflated by the
     * sheets require a MaterialComponents theme.
     */
    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * The cast fails the test if no sheet has that tag, and requireDialog fails if the sheet has
     * no dialog yet.
     */
    private fun sheet(activity: FragmentActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as ModalBottomSheet).requireDialog()

    @After
    fun restore() {
        AuthLib.removeCallback(results)
        ServiceLocator.reset()
        Stat.settings = stat
        saved.restore()
    }

    @Test
    fun alreadyBoundSheetCountsTheNewNumberAndGoesOnOrToSupport() {
        // A fresh sink lets this test read only its own funnel events, and restore puts the
        // captured settings back.
        val sink = DefaultStatSink()
        Stat.settings = Stat.Settings(sink)
        val steps = ArrayList<Any>()
        // Everything is delegated to AppSignUpRouter except proceedWithData and showRestore, which
        // are the two calls these sheets make. Each is recorded in steps in call order.
        val router = object : SignUpRouter by AppSignUpRouter(app) {
            override fun proceedWithData(phone: String?, country: Country?, sid: String?, authMetaInfo: VkAuthMetaInfo?) {
                steps += "proceed"
            }

            override fun showRestore(restoreReason: RestoreReason) {
                steps += restoreReason
            }
        }
        val activity = activity()

        // The first sheet gets GoogleNewNumberFunnel and its positive button is clicked. The
        // second gets SberNewNumberFunnel and its negative button is clicked.
        AlreadyBoundModal(router, "bound", R.string.vk_auth_id_already_bound_to_another_account_modal_title, GoogleNewNumberFunnel()).show(activity)
        ShadowLooper.idleMainLooper()
        sheet(activity, "bound").findViewById<TextView>(R.id.positive_button).performClick()
        ShadowLooper.idleMainLooper()
        AlreadyBoundModal(router, "bound2", R.string.vk_auth_id_already_bound_to_another_account_modal_title, SberNewNumberFunnel()).show(activity)
        ShadowLooper.idleMainLooper()
        sheet(activity, "bound2").findViewById<TextView>(R.id.negative_button).performClick()

        // Only GOOGLE_NEW_NUMBER is expected, so the negative button on the second sheet adds no
        // funnel event.
        val funnel = sink.events.filterIsInstance<RegistrationFunnelsTracker.FunnelEvent>().map { it.item?.eventType }
        assertEquals(listOf(EventType.GOOGLE_NEW_NUMBER), funnel)
        // The positive button leads to proceedWithData, and the negative one to showRestore with
        // Support(true).
        assertEquals(listOf("proceed", RestoreReason.Support(true)), steps)
    }

    @Test
    fun esiaNotConfirmedSheetOpensTheHelpPageAndLeaves() {
        val activity = activity()

        // This sheet needs only a router. No library start or stub account is involved.
        EsiaAccountNotConfirmedModal(AppSignUpRouter(app)).show(activity)
        ShadowLooper.idleMainLooper()
        sheet(activity, "EsiaAccountNotConfirmed").findViewById<TextView>(R.id.positive_button).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("www.gosuslugi.ru", opened.data!!.host)
        // The positive button opens a VIEW intent on the help page's host and also finishes the
        // activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun esiaAlreadyBoundSheetSignsInAgainRemovingTheOldLink() {
        // The login and password added here are the ones the state below signs in with.
        settings.server.api.addAccount("esia-bound", "pw", "Eva", "Lind")
        startAuthLib(app)
        AuthLib.addCallback(results)
        // The UI bridge is registered for the sign-in the sheet starts, and ServiceLocator.reset
        // in teardown drops it.
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        val state = VkAuthState.byLoginPassword("esia-bound", "pw", null, false)
        val activity = activity()

        // The sheet gets the login-password state, so its positive button can repeat that sign-in.
        EsiaAlreadyBoundModal(state, activity).show()
        ShadowLooper.idleMainLooper()
        sheet(activity, "EsiaAlreadyBoundModal").findViewById<TextView>(R.id.positive_button).performClick()
        // idleUntil runs the looper until FlowResults has heard an auth result.
        idleUntil { results.auth.isNotEmpty() }

        // The repeated sign-in leaves force_remove_link set to "1" in the state's c, and exactly
        // one sign-in is reported.
        assertEquals("1", state.c["force_remove_link"])
        assertEquals(1, results.auth.size)
    }

    @Test
    fun phoneConfirmationSheetChecksThePhoneAndOpensTheCodeCheck() {
        val server = settings.server
        val account = server.api.addAccount("confirm-user", "pw", "Ida", "Fox")
        // The list handed to h carries the account's UserId and a token the stub server issued for
        // it. This happens before startAuthLib runs.
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        startAuthLib(app)
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        val activity = activity()

        PhoneConfirmationDialog("+7 *** *** ** 12", "login-sid").showDialog(activity)
        ShadowLooper.idleMainLooper()
        val dialog = sheet(activity, "PhoneConfirmation")
        // The title shows the mask with each * replaced by a middle dot, so +7 *** *** ** 12
        // becomes +7 ··· ··· ·· 12.
        assertEquals("Is +7 ··· ··· ·· 12 your number?", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<TextView>(R.id.positive_button).performClick()
        // The check goes to the stub server, so the test waits until an activity start is queued
        // on the application.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val started = shadowOf(app).nextStartedActivity
        assertEquals(DefaultAuthActivity::class.java.name, started.component!!.className)
        // The started screen gets Phone data under signUpPhoneData: a sid from the server's check,
        // which begins with check-, and the dialog's masked phone unchanged.
        val data = started.getParcelableExtra<VerificationScreenData.Phone>("signUpPhoneData")!!
        assertTrue(data.sid!!.startsWith("check-"))
        assertEquals("+7 *** *** ** 12", data.maskedPhone)
    }
}
