package com.vk.auth.oauth

import android.content.Context

object OAuthUtils {

    /** The identifier the app signs in and reports crashes under: its package name. */
    @JvmStatic
    fun getAppIdentifier(context: Context): String = context.packageName
}
