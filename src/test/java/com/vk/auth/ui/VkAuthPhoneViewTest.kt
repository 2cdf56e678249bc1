/*
 * Checks VkAuthPhoneView: focus changes reach its focusChangeListeners and give the stated
 * background. The chosen country's code shows as "+7", and PhoneTextReplacer rewrites part of the
 * typed number.
 */
package com.vk.auth.ui

import android.app.Activity
import com.vk.auth.enterphone.choosecountry.Country
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone field: the chosen country's code before the number, and a frame that follows the focus. */
@RunWith(RobolectricTestRunner::class)
class VkAuthPhoneViewTest {

    @Test
    fun focusIsShownAndReportedAndTypedDigitsCanBeReplaced() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val phoneView = VkAuthPhoneView(activity)
        activity.setContentView(phoneView)
        val heard = ArrayList<Boolean>()
        // Each focus change is recorded; a single focus gain must give exactly [true].
        phoneView.focusChangeListeners += { heard += it }
        phoneView.setCountry(Country(7, "7", "RU", "Russia"))

        phoneView.phoneInput.requestFocus()
        assertEquals(listOf(true), heard)
        assertEquals(R.drawable.vk_auth_bg_edittext_stated, shadowOf(phoneView.background).createdFromResId)

        phoneView.phoneInput.setText("9990000")
        // Worked case: from "9990000" the replacer leaves "9991234". The first three digits stay
        // and the rest becomes the first four characters of "12345".
        PhoneTextReplacer(phoneView, 3, 4, "12345", 4).invoke()
        assertEquals("9991234", phoneView.phoneInput.text.toString())
        assertEquals("+7", phoneView.findViewById<android.widget.TextView>(R.id.vk_auth_phone_country_code).text.toString())
    }
}
