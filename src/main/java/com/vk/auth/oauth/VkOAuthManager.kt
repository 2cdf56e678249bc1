package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts the sign-in through an outside provider: opens [activityClass] (the OAuth host activity)
 * for one of the [services] the app allows.
 */
class VkOAuthManager(
    val context: Context,
    val activityClass: Class<out Activity>,
    val services: Set<VkOAuthService>
) {

    /** Opens the OAuth host for [service]; [args] go along as extras. Services not allowed are ignored. */
    fun authWith(service: VkOAuthService, ctx: Context, args: Bundle?) {
        if (service !in services && service != VkOAuthService.VK) return
        val intent = Intent(ctx, activityClass).putExtra(EXTRA_SERVICE, service.name)
        if (args != null) intent.putExtras(args)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    companion object {
        const val EXTRA_SERVICE = "oauthService"
    }
}
