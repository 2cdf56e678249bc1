/*
 * Starts VkAskPasswordActivity with migration login data and checks that its only fragment is the
 * migration sheet, showing the user's name and phone mask. Results come from AskPasswordEvents,
 * which is subscribed before the activity is built so nothing posted during setup is missed.
 * Tapping another account must finish the activity and post exactly one AskPasswordDismissed.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.vk.auth.ui.password.askpassword.AskPasswordDismissed
import com.vk.auth.ui.password.askpassword.AskPasswordEvents
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The password prompt's host shows the account-migration sheet for a moving account; choosing another account closes it as dismissed. */
@RunWith(RobolectricTestRunner::class)
class VkcMigrationPasswordBottomSheetFragmentTest {

    @Test
    fun anotherAccountClosesThePromptAsDismissed() {
        val data = VkcMigrationPasswordForLoginData("ann@example.org", VkAskPasswordData.User("Ann Lee", "+7 *** 12", null))
        val intent = Intent(RuntimeEnvironment.getApplication(), VkAskPasswordActivity::class.java)
            .putExtra(VkAskPasswordActivity.EXTRA_DATA, data)
        val posted = mutableListOf<AskPasswordResult>()
        val subscription = AskPasswordEvents.events.observe().subscribe { posted += it }
        val controller = Robolectric.buildActivity(VkAskPasswordActivity::class.java, intent).setup()
        // Runs the pending fragment transaction before the fragments are read.
        ShadowLooper.idleMainLooper()

        val sheet = controller.get().supportFragmentManager.fragments.single() as VkcMigrationPasswordBottomSheetFragment
        val view = sheet.requireView()
        assertEquals("Ann Lee", view.findViewById<TextView>(R.id.name).text.toString())
        // The sheet shows the mask with its asterisks turned into middle dots.
        assertEquals("+7 ··· 12", view.findViewById<TextView>(R.id.phone).text.toString())
        view.findViewById<View>(R.id.another_account).performClick()
        idleUntil { controller.get().isFinishing }
        controller.pause().stop().destroy()
        // The subscription is disposed only after destroy, so a result posted while the activity
        // shuts down still lands in posted.
        subscription.dispose()

        assertTrue(posted.single() is AskPasswordDismissed)
    }
}
