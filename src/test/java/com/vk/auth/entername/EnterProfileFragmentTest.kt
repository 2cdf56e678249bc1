/*
 * Hosts EnterProfileFragment in a bare FragmentActivity with a fresh SignUpDataHolder and drives
 * its inputs and continue button. profileScreen() first registers a fresh account on the rule's
 * server and installs a session for it through the SDK. The third test builds its fragment
 * directly without that step, since it never presses continue. Results are read from the
 * presenter's data holder, which stays without a first name until every check has passed.
 */
package com.vk.auth.entername

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.c_2
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-up profile screen: a date that is not in the calendar is refused, a real one goes into the sign-up data, a name the server refuses does not. */
@RunWith(RobolectricTestRunner::class)
class EnterProfileFragmentTest {
    @get:Rule
    val settings = ServerSettings()

    /** The profile screen asking for [screen], with a session for the server's name check. */
    private fun profileScreen(screen: EnterProfileScreenData): EnterProfileFragment {
        // System.nanoTime in the login keeps each account new, so repeated calls do not collide on
        // the server.
        val account = settings.server.api.addAccount("profile-" + System.nanoTime(), "pw", "Kit", "Day")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), settings.server.api.issueToken(account), null)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EnterProfileFragment.newInstance(screen, SignUpDataHolder())
        // commitNow attaches the fragment synchronously, so its views exist as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun aRealBirthdayAndTheNameGoIntoTheSignUpData() {
        val fragment = profileScreen(EnterProfileScreenData(RequiredNameType.FIRST_AND_LAST_NAME, false, true, false, true))
        val activity = fragment.requireActivity()
        val dataHolder = fragment.presenter.dataHolder

        fragment.firstNameView.setText("Ann")
        fragment.lastNameView.setText("Lee")
        // 31 February 2000 does not exist, so the fragment refuses it right away. The birthday
        // error is visible at once and firstName stays null.
        fragment.birthDayView.setText("31.02.2000")
        fragment.continueButton!!.performClick()

        val error = fragment.requireView().findViewById<TextView>(R.id.birthday_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_incorrect), error.text.toString())
        assertNull(dataHolder.firstName)

        // 2000 is a leap year, so 29.02.2000 is a real date. The holder then gets SimpleDate(29,
        // 2, 2000) in day, month, year order.
        fragment.birthDayView.setText("29.02.2000")
        fragment.continueButton!!.performClick()
        // The name goes through the server's check asynchronously, so the test waits for the
        // holder to be filled before asserting.
        idleUntil { dataHolder.firstName != null }

        assertEquals(View.GONE, error.visibility)
        assertEquals("Ann", dataHolder.firstName)
        assertEquals("Lee", dataHolder.lastName)
        assertEquals(SimpleDate(29, 2, 2000), dataHolder.birthday)
    }

    @Test
    fun aNameTheServerRefusesShowsTheNameErrorAndStays() {
        val fragment = profileScreen(EnterProfileScreenData(RequiredNameType.FIRST_AND_LAST_NAME, false, false, false, true))
        // R2D2 is the name the server is expected to refuse. The fragment then shows the
        // name-required string and leaves the holder's first name null.
        fragment.firstNameView.setText("R2D2")
        fragment.lastNameView.setText("Lee")
        fragment.continueButton!!.performClick()
        idleUntil { fragment.nameErrorView.visibility == View.VISIBLE }

        assertEquals(fragment.getString(R.string.vk_auth_sign_up_enter_name_required), fragment.nameErrorView.text.toString())
        assertNull(fragment.presenter.dataHolder.firstName)
    }

    @Test
    fun theBirthdayHintFollowsFocusAndTypingANameClearsItsError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = EnterProfileScreenData(RequiredNameType.FIRST_AND_LAST_NAME, false, true, false, true)
        val fragment = EnterProfileFragment.newInstance(screen, SignUpDataHolder())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The birthday hint follows focus: the on-focus hint while the field is focused, and the
        // plain hint once focus moves to the first name.
        fragment.birthDayView.requestFocus()
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_on_focus_hint), fragment.birthDayView.hint)
        fragment.firstNameView.requestFocus()
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_hint), fragment.birthDayView.hint)

        fragment.showNameError()
        // Typing into the last name hides an error that showNameError put up.
        fragment.lastNameView.setText("L")
        assertEquals(View.GONE, fragment.nameErrorView.visibility)
    }
}
