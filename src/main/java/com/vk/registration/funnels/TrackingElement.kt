package com.vk.registration.funnels

/**
 * The form elements whose first use the registration funnel reports.
 */
sealed interface TrackingElement {
    enum class Registration : TrackingElement {
        CAPTCHA, PHONE_NUMBER, SELECT_COUNTRY_NAME, EMAIL, PASSWORD, FIRST_NAME, LAST_NAME,
        FULL_NAME, BIRTHDAY, SEX, AVATAR, LOGIN,
    }
}
