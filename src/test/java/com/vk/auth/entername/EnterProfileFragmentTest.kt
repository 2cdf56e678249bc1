package com.vk.auth.entername

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.screendata.EnterProfileScreenData
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-up profile screen: a date that is not in the calendar is refused, a real one goes into the sign-up data. */
@RunWith(RobolectricTestRunner::class)
class EnterProfileFragmentTest {

    @Test
    fun aRealBirthdayAndTheNameGoIntoTheSignUpData() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = SignUpDataHolder()
        val screen = EnterProfileScreenData(RequiredNameType.FIRST_AND_LAST_NAME, false, true, false, true)
        val fragment = EnterProfileFragment.newInstance(screen, holder)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val dataHolder = fragment.presenter.dataHolder

        fragment.firstNameView.setText("Ann")
        fragment.lastNameView.setText("Lee")
        fragment.birthDayView.setText("31.02.2000")
        fragment.continueButton!!.performClick()

        val error = fragment.requireView().findViewById<TextView>(R.id.birthday_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_incorrect), error.text.toString())
        assertNull(dataHolder.firstName)

        fragment.birthDayView.setText("29.02.2000")
        fragment.continueButton!!.performClick()

        assertEquals(View.GONE, error.visibility)
        assertEquals("Ann", dataHolder.firstName)
        assertEquals("Lee", dataHolder.lastName)
        assertEquals(SimpleDate(29, 2, 2000), dataHolder.birthday)
    }

    @Test
    fun theBirthdayHintFollowsFocusAndTypingANameClearsItsError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = EnterProfileScreenData(RequiredNameType.FIRST_AND_LAST_NAME, false, true, false, true)
        val fragment = EnterProfileFragment.newInstance(screen, SignUpDataHolder())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.birthDayView.requestFocus()
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_on_focus_hint), fragment.birthDayView.hint)
        fragment.firstNameView.requestFocus()
        assertEquals(activity.getString(R.string.vk_auth_sign_up_enter_birthday_hint), fragment.birthDayView.hint)

        fragment.showNameError()
        fragment.lastNameView.setText("L")
        assertEquals(View.GONE, fragment.nameErrorView.visibility)
    }
}
