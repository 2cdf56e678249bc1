package com.vk.auth.utils

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.vk.auth.enterphone.choosecountry.Country

/**
 * Formats the phone numbers the sign-in screens show (the number the code went to, the login on the
 * password screen) with libphonenumber. A number that cannot be read is shown as it was given.
 */
object VkPhoneFormatUtils {

    /** How a number is written out. */
    enum class PhoneFormatterMode {
        /** The international form: +7 999 123-45-67, +1 201-555-0123. */
        INTERNATIONAL,

        /** Russian numbers with the area code in brackets, +7 (999) 123-45-67; others as INTERNATIONAL. */
        RUSSIAN_SPECIFIC
    }

    /**
     * [phone] written out in [formatterMode]. A number given without its country code is read as
     * one of the device's region.
     */
    @JvmStatic
    @JvmOverloads
    fun formatPhone(
        context: Context,
        phone: String,
        formatterMode: PhoneFormatterMode = PhoneFormatterMode.INTERNATIONAL
    ): String = format(context, phone, null, false, formatterMode)

    /**
     * [phone] written out: a number without its country code is read as one of [country] (the
     * device's region when null); [hideCountryCode] writes it in its country's own form.
     */
    @JvmStatic
    fun format(
        context: Context,
        phone: String,
        country: Country?,
        hideCountryCode: Boolean,
        formatterMode: PhoneFormatterMode?
    ): String {
        val util = PhoneNumberUtil.getInstance()
        val region = country?.code ?: context.resources.configuration.locales[0].country
        val number = try {
            util.parse(phone, region.uppercase())
        } catch (e: NumberParseException) {
            return phone
        }
        if (hideCountryCode) return util.format(number, PhoneNumberFormat.NATIONAL)
        if (formatterMode == PhoneFormatterMode.RUSSIAN_SPECIFIC && util.getRegionCodeForNumber(number) == "RU") {
            // The national form is "8 (999) 123-45-67": the trunk prefix gives way to the country code.
            return "+7" + util.format(number, PhoneNumberFormat.NATIONAL).removePrefix("8")
        }
        return util.format(number, PhoneNumberFormat.INTERNATIONAL)
    }

    /**
     * [format] as compiled callers call it, with a mask of the arguments left at their defaults:
     * bit 4 [country] (null), bit 8 hideCountryCode (false), bit 16 [formatterMode] (INTERNATIONAL).
     */
    @JvmStatic
    fun format(
        context: Context,
        phone: String,
        country: Country?,
        hideCountryCode: Boolean,
        formatterMode: PhoneFormatterMode?,
        mask: Int
    ): String = format(
        context,
        phone,
        if (mask and 4 != 0) null else country,
        if (mask and 8 != 0) false else hideCountryCode,
        if (mask and 16 != 0) PhoneFormatterMode.INTERNATIONAL else formatterMode
    )
}
