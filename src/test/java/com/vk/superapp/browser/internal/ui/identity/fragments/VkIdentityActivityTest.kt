/*
 * Checks that VkIdentityActivity shows the fragment class named in its "fragmentClass" extra, with
 * the "args" bundle as that fragment's arguments. It also checks that the fragment sees back
 * presses first. CardsScreen takes only the first press, so the second falls through to the
 * activity and finishes it.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import backpress.BackPressHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The identity screens' host shows the fragment its intent names and lets it take the back key first. */
@RunWith(RobolectricTestRunner::class)
class VkIdentityActivityTest {
    class CardsScreen : Fragment(), BackPressHandler {
        var backPresses = 0
        /**
         * Returns true only on the first press, when the count reaches 1; later presses return
         * false and are left to the activity.
         */
        override fun handleBackPress(): Boolean = ++backPresses == 1
    }

    @Test
    fun showsTheNamedFragmentWhichTakesBackFirst() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VkIdentityActivity::class.java)
            .putExtra("fragmentClass", CardsScreen::class.java)
            .putExtra("args", Bundle().apply { putString("type", "phone") })
        val activity = Robolectric.buildActivity(VkIdentityActivity::class.java, intent).setup().get()
        // The named fragment is placed in the activity's container.
        val screen = activity.supportFragmentManager.findFragmentById(activity.containerId) as CardsScreen
        assertEquals("phone", screen.requireArguments().getString("type"))

        activity.onBackPressed()
        // The first press is taken by the fragment, so the activity keeps running.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
