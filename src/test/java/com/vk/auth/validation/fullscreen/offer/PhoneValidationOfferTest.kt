/*
 * Opens PhoneValidationOfferFragment the way AppSignUpRouter does. showValidationDialog starts
 * DefaultAuthActivity, the test builds it from the recorded intent, and the offer's buttons are
 * read from its LinearLayout root, confirm first and skip second. The shared StubServer answers
 * the API calls. A PhoneValidationListener is registered in start, so outcomes land in events
 * instead of the AuthLib callbacks. restore undoes the changes start or a test made.
 */
package com.vk.auth.validation.fullscreen.offer

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.startAuthLib
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.fullscreen.helper.PhoneValidationEvents
import com.vk.auth.validation.fullscreen.helper.PhoneValidationListener
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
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

/** The full-screen phone validation offer the sign-up router opens: confirm sends the code and opens its screen, skip asks and reports. */
@RunWith(RobolectricTestRunner::class)
class PhoneValidationOfferTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    /**
     * Created with the test instance, so before start touches AuthLib.
     */
    private val saved = SavedAuthLib()
    /**
     * The current auth.validatePhone handler is kept so restore can put it back after a test
     * replaces it.
     */
    private val validatePhone = server.api.method("auth.validatePhone")
    private val events = mutableListOf<PhoneValidationPendingEvent>()
    private val listener = PhoneValidationListener { events += it }

    @Before
    fun start() {
        server.pointSettingsHere()
        startSdk()
        startAuthLib(app)
        PhoneValidationEvents.listeners.add(listener)
    }

    @After
    fun restore() {
        PhoneValidationEvents.listeners.remove(listener)
        server.api.method("auth.validatePhone", validatePhone)
        saved.restore()
    }

    /** The offer's buttons, in the host the router started for [skipBehaviour]. */
    private fun openOffer(skipBehaviour: SkipBehaviour): List<Button> {
        AppSignUpRouter(app).showValidationDialog(ValidationDialogMetaInfo(skipBehaviour, "sid-1", "+7 *** ** 12", null, true))
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val offer = host.supportFragmentManager.fragments.single() as PhoneValidationOfferFragment
        val root = offer.requireView() as LinearLayout
        // Only direct Button children count, so indexes 0 and 1 follow the order the layout adds
        // them.
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>()
    }

    @Test
    fun confirmSendsTheCodeAndOpensItsScreen() {
        openOffer(SkipBehaviour.NOTHING)[0].performClick()
        var next: Intent? = null
        // The code screen starts after auth.validatePhone answers, so the test polls.
        // nextStartedActivity removes the intent it returns, so the intent is kept on the first
        // non-null read.
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }

        val info = next!!.getParcelableExtra<VkValidatePhoneRouterInfo>("validatePhoneData")!!
        // The sid differs from the sid-1 given to the offer, so it came from the validatePhone
        // call.
        assertTrue(info.sid.startsWith("check-"))
        assertEquals("+7 *** ** 12", info.verificationScreenData.phone)
    }

    @Test
    fun aSkipTheUserConfirmsEndsTheValidationAsItsBehaviourSays() {
        openOffer(SkipBehaviour.UNLINK)[1].performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf(PhoneValidationPendingEvent.Error(VkPhoneValidationErrorReason.UNLINK)), events)
    }

    @Test
    fun aSkipTheServerRefusesEndsWithAnApiError() {
        // Every validatePhone call now fails with ACCESS_DENIED until restore puts the kept
        // handler back.
        server.api.method("auth.validatePhone") { _, _ -> throw ApiMethods.ApiError(ApiMethods.ACCESS_DENIED, "No") }
        openOffer(SkipBehaviour.NOTHING)[1].performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { events.isNotEmpty() }

        // With NOTHING as the behaviour, the refusal ends as API instead of a reason taken from
        // the behaviour.
        assertEquals(listOf(PhoneValidationPendingEvent.Error(VkPhoneValidationErrorReason.API)), events)
    }
}
