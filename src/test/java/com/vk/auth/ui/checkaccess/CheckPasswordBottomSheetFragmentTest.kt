/*
 * Checks CheckPasswordBottomSheetFragment against the test server. open() signs a new account with
 * password "secret" in to the SDK, shows the sheet for that login in an AppCompat activity and
 * waits until the form appears; enter() types a password and presses next. The right password
 * starts the bottom-sheet auth activity with access-check data built from the sheet's phone mask
 * and "sat", and takes the sheet away. A wrong password shows the wrong-password text on the form
 * and starts nothing. AuthLib.appContext is read when the test object is built and put back after
 * each test, since open() replaces it.
 */
package com.vk.auth.ui.checkaccess

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.FreshClickThrottle
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The password check sheet: account.initPasswordCheck shows the form, the password typed goes to account.checkPassword. */
@RunWith(RobolectricTestRunner::class)
class CheckPasswordBottomSheetFragmentTest {
    @get:Rule
    val settings = ServerSettings()
    @get:Rule val clickThrottle = FreshClickThrottle()
    private val appContext = AuthLib.appContext

    @After
    fun tearDown() {
        AuthLib.appContext = appContext
    }

    private fun open(): Pair<AppCompatActivity, CheckPasswordBottomSheetFragment> {
        // The library's start sets the context its error texts come from.
        AuthLib.appContext = RuntimeEnvironment.getApplication()
        val account = settings.server.api.addAccount("check-pw", "secret", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), settings.server.api.issueToken(account), null)))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is applied before setup(), so the activity is created with it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The login, the phone mask "+7 *** ***-**-12" and "sat" given here reappear in the
        // checks: the login's account holds the password, and the mask and "sat" go into the
        // access-check data.
        CheckPasswordBottomSheetFragment.show(activity.supportFragmentManager,
            PasswordCheckInitStructure("check-pw", "", "+7 *** ***-**-12", "sat", true))
        // Runs the show transaction now, so the sheet is among the attached fragments on the next
        // line.
        activity.supportFragmentManager.executePendingTransactions()
        // single() fails if anything besides this sheet is attached.
        val sheet = activity.supportFragmentManager.fragments.single() as CheckPasswordBottomSheetFragment
        // The form shows once account.initPasswordCheck answered (the group, not its button: before the first layout pass
        // the button is still visible inside the hidden group).
        idleUntil { sheet.requireView().findViewById<View>(R.id.content_group).visibility == View.VISIBLE }
        return activity to sheet
    }

    private fun enter(sheet: CheckPasswordBottomSheetFragment, password: String) {
        sheet.requireView().findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText(password)
        sheet.requireView().findViewById<View>(R.id.next).performClick()
    }

    @Test
    fun theRightPasswordGoesOnToTheSmsAccessCheck() {
        val (activity, sheet) = open()
        enter(sheet, "secret")
        // The next screen starts only after account.checkPassword answers, so the test waits for
        // it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DefaultAuthActivity.BottomSheetActivity::class.java.name, started.component!!.className)
        // The parcel must equal the data built from the sheet's "sat" and phone mask plus two true
        // flags.
        assertEquals(VkCheckAccessRequiredData("sat", "+7 *** ***-**-12", true, true), started.getParcelableExtra("validateAccessData"))
        // Either the sheet is being removed or its dialog is no longer showing.
        assertTrue(sheet.isRemoving || sheet.dialog?.isShowing != true)
    }

    @Test
    fun aWrongPasswordIsShownOnTheForm() {
        val (activity, sheet) = open()
        enter(sheet, "nope")
        val error = sheet.requireView().findViewById<TextView>(R.id.error_view)
        // The error appears only after account.checkPassword's refusal is handled, so the test
        // idles until it is visible.
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals(activity.getString(R.string.vk_connect_ask_password_wrong_pass), error.text.toString())
        // A wrong password starts no activity.
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
