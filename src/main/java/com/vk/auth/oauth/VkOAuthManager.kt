package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.ActivityNotFoundException
import androidx.fragment.app.Fragment
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.auth.oauth.strategy.AuthStrategy
import com.vk.auth.oauth.strategy.EsiaSignInStrategy
import com.vk.auth.oauth.strategy.MailSignInStrategy
import com.vk.auth.oauth.strategy.OkSignInStrategy
import com.vk.auth.oauth.strategy.VkSignInStrategy
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalAuthUrlProvider
import com.vk.auth.oauth.vk.VkOAuthUrls
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.api.core.SuperappApiCore
import java.util.UUID
import com.vk.oauth.ok.VkOkOauthManager
import io.reactivex.rxjava3.disposables.Disposable
import ru.mail.auth.sdk.MailRuAuthSdk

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
            // The sign-in page without an address: built from the app's config, coming back to this app.
            if (argument is VkExternalAuthStartArgument.OpenWeb && argument.url == null) {
                return AuthLibBridge.vkOAuthHelper.resolveUrl(VkExternalAuthUrlProvider.AuthArgument.RedirectArgument(
                    SuperappApiCore.getAppId(), UUID.randomUUID().toString(),
                    VkOAuthUrls.getProviderUri(activity.packageName).toString(), null, null
                )).subscribe({ url ->
                    if (!VkExternalOauthManager.startAuth(activity, VkExternalAuthStartArgument.OpenWeb(url as String))) onClose()
                }, { onClose() })
            }
            if (argument == null || !VkExternalOauthManager.startAuth(activity, argument)) onClose()
        }
        return Disposable.empty()
    }

    /** Opens the OK sign-in (its SDK); when nothing can open it the host closes. */
    fun startOkAuth(activity: Activity, onClose: () -> Unit): Disposable {
        openOrClose(onClose) { VkOkOauthManager.startAuth(activity) }
        return Disposable.empty()
    }

    /** Opens the Mail.ru sign-in (its SDK); when nothing can open it the host closes. */
    fun startMailAuth(activity: Activity) = openOrClose(activity::finish) { MailRuAuthSdk.getInstance().startLogin(activity) }

    /** Opens the ESIA sign-in; when nothing can open it the host closes. */
    fun startEsiaAuth(activity: Activity, onClose: () -> Unit): Disposable {
        openOrClose(onClose) { VkEsiaOauthManager.startAuth(activity) }
        return Disposable.empty()
    }

    /** Opens the ESIA sign-in for [fragment]; when nothing can open it the sign-in is closed. */
    fun startEsiaAuthFromFragment(fragment: Fragment, onClose: () -> Unit): Disposable {
        openOrClose(onClose) { VkEsiaOauthManager.startAuth(fragment) }
        return Disposable.empty()
    }

    private inline fun openOrClose(onClose: () -> Unit, open: () -> Unit) {
        try {
            open()
        } catch (e: ActivityNotFoundException) {
            onClose()
        }
    }

    /** The sign-in the OAuth host runs for [service], or null when the app has none for it. */
    fun strategyFor(service: VkOAuthService, activity: DefaultAuthActivity): AuthStrategy? = when (service) {
        VkOAuthService.VK -> VkSignInStrategy(this, activity)
        VkOAuthService.OK -> OkSignInStrategy(this, activity)
        VkOAuthService.MAILRU -> MailSignInStrategy(this)
        VkOAuthService.ESIA -> EsiaSignInStrategy(this, activity)
        else -> null
    }

    companion object {
        const val EXTRA_SERVICE = "oauthService"
        const val EXTRA_VK_START_ARG = "vk_start_arg"
    }
}
