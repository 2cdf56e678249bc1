/*
 * Signs in through VkClientAuthActivity's login-and-password screen against the ServerSettings
 * rule's server, then reads the sign-up funnel events the stat sink collects. signedIn() reads
 * settings.server before anything else and starts the auth library. It then swaps Stat.settings to
 * the test sink before the activity is built. tearDown restores the saved library state and the
 * original Stat settings. The test waits for the activity to finish and keeps only the two Smart
 * Lock event types, so other funnel events do not affect the check.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.startAuthLib
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.Stat
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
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
import stat.DefaultStatSink

/** A login and password that signed in on the library's screen are offered to Smart Lock before the host closes. */
@RunWith(RobolectricTestRunner::class)
class SmartLockSavingTest {

    @get:Rule
    val settings = ServerSettings()

    private val saved = SavedAuthLib()
    private val stat = Stat.settings
    private val sink = DefaultStatSink()

    @After
    fun tearDown() {
        saved.restore()
        Stat.settings = stat
    }

    private fun signedIn(): VkClientAuthActivity {
        settings.server
        val app = RuntimeEnvironment.getApplication()
        startAuthLib(app)
        Stat.settings = Stat.Settings(sink)
        // The openLoginPass extra set to true is what this test uses to reach the login and
        // password inputs filled in next.
        val intent = Intent(app, VkClientAuthActivity::class.java).putExtra("openLoginPass", true)
        val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.vk_login_input).setText("user")
        activity.findViewById<EditText>(R.id.vk_password_input).setText("password")
        activity.findViewById<View>(R.id.vk_login_button).performClick()
        return activity
    }

    /**
     * Maps every FunnelEvent to its item's event type, with null where the item is missing, in the
     * order the sink recorded them.
     */
    private fun funnel() = sink.events.filterIsInstance<RegistrationFunnelsTracker.FunnelEvent>().map { it.item?.eventType }

    // The sandbox has no Play services, so the save fails and counts as declined; the host closes all the same.
    @Test
    fun signInOffersTheCredentialsThenCloses() {
        val activity = signedIn()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(EventType.SMART_LOCK_SAVING_DECLINED), funnel().filter { it == EventType.SMART_LOCK_SAVING_DECLINED || it == EventType.SMART_LOCK_SAVING_CONFIRMED })
    }
}
