package com.vk.auth.main

import android.content.Intent
import com.vk.auth.DefaultAuthActivity

/**
 * The host the library opens for its own screens (sign-in by login and password, passport pages).
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    override fun hasFlowToShow(intent: Intent?): Boolean =
        super.hasFlowToShow(intent) || intent?.getBooleanExtra("openLoginPass", false) == true ||
            intent?.hasExtra("passportUrl") == true

    /** The host of a sign-in through an outside provider (see VkOAuthManager). */
    class OauthActivity : VkClientAuthActivity() {
        override fun hasFlowToShow(intent: Intent?): Boolean = intent?.hasExtra("oauthService") == true
    }
}
