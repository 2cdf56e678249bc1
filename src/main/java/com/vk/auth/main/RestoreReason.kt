package com.vk.auth.main

/** Why the access-restore page is opened. */
sealed class RestoreReason {
    /** The user forgot the password of [login]; [sid] is the validation session, if any. */
    data class ForgetPassword(val login: String?, val sid: String?) : RestoreReason()

    /** The support page, from a sign-up sheet whose phone or provider account is bound elsewhere ([fromSignUp]). */
    data class Support(val fromSignUp: Boolean) : RestoreReason()
}
