package com.vk.auth.main

/**
 * Receives the sign-in screens' statistics events. The library's default sender drops them.
 */
interface AuthStatSender {

    fun onElementClick(screen: Screen, status: Status, element: Element) = Unit

    fun onValidatePhoneSuccess() = Unit

    fun onValidatePhoneError() = Unit

    enum class Screen {
        LOGIN, LOGIN_PASSWORD, EXISTING_PROFILE, UNKNOWN, URL_CHECK, VERIFICATION_ASK_NUMBER,
        SUCCESS_VALIDATE_PHONE, SUCCESS_UNLINK_PHONE
    }

    enum class Status { LOGIN }

    enum class Element { AVATAR_BUTTON, FORGOT_PASSWORD_BUTTON }

    interface Trackers {
        /** A sender that also wants the screens' errors. */
        interface ErrorTracker : AuthStatSender
    }

    /** The sender used when the host gives none. */
    object Default : AuthStatSender
}
