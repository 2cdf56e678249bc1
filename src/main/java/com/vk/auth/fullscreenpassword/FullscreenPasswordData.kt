package com.vk.auth.fullscreenpassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the full-screen password step needs: the login shown, the validation session, whether the
 * login is a phone, and whether the account signs in without a password.
 */
@Parcelize
data class FullscreenPasswordData(
    val login: String,
    val sid: String?,
    val isLoginPhone: Boolean,
    val isPasswordless: Boolean
) : Parcelable
