package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.strategy.AuthStrategy
import com.vk.auth.oauth.strategy.VkSignInStrategy
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.oauth.vk.VkExternalOauthManager
import io.reactivex.rxjava3.disposables.Disposable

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

    /**
     * Opens the VK sign-in the host was started for (its "vk_start_arg"): the provider app or the
     * sign-in page. A recreated host opens nothing again; when nothing can open it the host closes.
     */
    fun startVkAuth(activity: Activity, savedInstanceState: Bundle?, onClose: () -> Unit): Disposable {
        if (savedInstanceState == null) {
            val argument = activity.intent.getParcelableExtra<VkExternalAuthStartArgument>(EXTRA_VK_START_ARG)
            if (argument == null || !VkExternalOauthManager.startAuth(activity, argument)) onClose()
        }
        return Disposable.empty()
    }

    /** The sign-in the OAuth host runs for [service], or null when the app has none for it. */
    fun strategyFor(service: VkOAuthService, activity: DefaultAuthActivity): AuthStrategy? = when (service) {
        VkOAuthService.VK -> VkSignInStrategy(this, activity)
        else -> null
    }

    companion object {
        const val EXTRA_SERVICE = "oauthService"
        const val EXTRA_VK_START_ARG = "vk_start_arg"
    }
}
