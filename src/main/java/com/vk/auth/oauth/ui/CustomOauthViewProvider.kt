package com.vk.auth.oauth.ui

import android.view.View

/** A provider's own sign-in button, shown in place of the plain one once it is ready. */
interface CustomOauthViewProvider {
    val isReady: Boolean
    val view: View
}
