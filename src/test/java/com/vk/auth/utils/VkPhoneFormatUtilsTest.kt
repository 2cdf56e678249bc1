package com.vk.auth.utils

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.vk.auth.enterphone.choosecountry.Country
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in screens show the phone the code went to, and the phone login, written out. */
@RunWith(RobolectricTestRunner::class)
class VkPhoneFormatUtilsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun phoneIsWrittenOutInTheAskedForm() {
        assertEquals("+7 999 123-45-67", VkPhoneFormatUtils.formatPhone(context, "+79991234567"))
        assertEquals("+7 (999) 123-45-67", VkPhoneFormatUtils.formatPhone(context, "+79991234567",
            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC))
        // Only Russian numbers get the bracketed form.
        assertEquals("+1 201-555-0123", VkPhoneFormatUtils.formatPhone(context, "+12015550123",
            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC))
    }

    @Test
    fun numberWithoutCountryCodeIsReadInTheChosenCountryAndUnreadableOnesStayAsGiven() {
        val russia = Country(7, "7", "RU", "Russia")
        assertEquals("+7 999 123-45-67", VkPhoneFormatUtils.format(context, "9991234567", russia, false, null))
        assertEquals("8 (999) 123-45-67", VkPhoneFormatUtils.format(context, "9991234567", russia, true, null))
        assertEquals("user@example.com", VkPhoneFormatUtils.formatPhone(context, "user@example.com"))
        // The masked form leaves country, national form and mode at their defaults.
        assertEquals("+7 999 123-45-67", VkPhoneFormatUtils.format(context, "+79991234567", russia, true, null, 28))
    }
}
