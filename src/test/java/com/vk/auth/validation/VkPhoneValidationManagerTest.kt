/*
 * Exercises VkPhoneValidationManager.startValidation on a plain FragmentActivity for each kind of
 * VkValidatePhoneInfo. Each call returns an object whose dialogs lists the sheets it shows and
 * whose isDisposed turns true once the offer ends. An AuthFlowCallbacks object records every
 * onPhoneValidationFailed reason. It is added in each test and removed in tearDown, since AuthLib
 * holds callbacks across tests.
 */
package com.vk.auth.validation

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A validation is offered in a sheet; leaving a skippable one ends it for the flow callbacks, "Confirm" opens the host's screen. */
@RunWith(RobolectricTestRunner::class)
class VkPhoneValidationManagerTest {

    /**
     * Reasons are kept in the order reported; tests compare whole lists, so both count and order
     * matter.
     */
    private val reasons = ArrayList<VkPhoneValidationErrorReason>()
    private val callbacks = object : AuthFlowCallbacks {
        override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
            reasons += reason
        }
    }

    /**
     * The Material theme has to be set on the activity before setup so the sheets' Material views
     * can inflate.
     */
    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    @After
    fun tearDown() = AuthLib.removeCallback(callbacks)

    @Test
    fun laterEndsSkippableOfferAndConfirmOpensValidateScreen() {
        AuthLib.addCallback(callbacks)
        val activity = activity()
        val manager = VkPhoneValidationManager()

        val later = manager.startValidation(
            activity, VkValidatePhoneInfo.ConfirmPhone(SkipBehaviour.NOTHING, "+7 *** *** ** 12", "sid1", null, true), false
        )
        ShadowLooper.idleMainLooper()
        // requireDialog throws until the sheet has created its dialog, hence the idle before it.
        val dialog = later.dialogs.single().requireDialog()
        assertEquals("Is +7 *** *** ** 12 still your number?", dialog.findViewById<TextView>(R.id.message).text.toString())
        // The negative button of this skippable offer reports LATER, disposes the offer and closes
        // the dialog.
        dialog.findViewById<TextView>(R.id.negative_button).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(VkPhoneValidationErrorReason.LATER), reasons)
        assertTrue(later.isDisposed)
        assertFalse(dialog.isShowing)

        val confirm = manager.startValidation(activity, VkValidatePhoneInfo.Instant("+7 *** *** ** 34", "sid2", false), true)
        ShadowLooper.idleMainLooper()
        val sheet = confirm.dialogs.single()
        assertFalse(sheet.isCancelable)
        sheet.requireDialog().findViewById<TextView>(R.id.positive_button).performClick()
        ShadowLooper.idleMainLooper()

        // Confirm reports no reason; it starts DefaultAuthActivity with the offer's sid and
        // killPreviousAuth in the validatePhoneData extra.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DefaultAuthActivity::class.java.name, started.component!!.className)
        val info = started.getParcelableExtra<VkValidatePhoneRouterInfo>("validatePhoneData")!!
        assertEquals("sid2", info.sid)
        assertTrue(info.killPreviousAuth)
        assertTrue(confirm.isDisposed)
        // Still only the LATER from the first offer, so confirming added no failure.
        assertEquals(1, reasons.size)
    }

    @Test
    fun skippedOrUnknownValidationEndsWithoutSheet() {
        AuthLib.addCallback(callbacks)
        val activity = activity()
        val manager = VkPhoneValidationManager()

        // Skip shows no sheet and reports LATER, and Unknown reports API; both arrive with no
        // looper idle in between.
        assertTrue(manager.startValidation(activity, VkValidatePhoneInfo.Skip(), false).dialogs.isEmpty())
        manager.startValidation(activity, VkValidatePhoneInfo.Unknown, false)

        assertEquals(listOf(VkPhoneValidationErrorReason.LATER, VkPhoneValidationErrorReason.API), reasons)
    }
}
