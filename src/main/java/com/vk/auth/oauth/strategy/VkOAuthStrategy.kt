/*
 * Runs VK external OAuth login and splits its result into two paths for subclasses. start launches
 * the flow through VkOAuthManager, passing the saved state and the activity's finish, and disposes
 * the subscription when the activity is dismissed. handleActivityResult2 decodes the result with
 * VkExternalOauthManager. A success carrying an oauth value goes to onExternalSuccess, and a
 * success without one is repackaged as SilentAuthInfo for onSilentAuthSuccess. A failure is
 * reported as the generic error.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.OAuthErrorListener
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.silentauth.SilentAuthInfo
import app.vkapi.DismissHelper
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Lambda

/**
 * @see [AuthStrategy]
 *
 * @param oauthManager [VkOAuthManager]
 * @param context контекст
 */
abstract class VkOAuthStrategy(
    protected val oauthManager: VkOAuthManager,
    protected val context: Context
) : AuthStrategy {

    /**
     * Final and empty, so subclasses cannot react to a code and password here; in this class
     * results reach subclasses through the two abstract hooks.
     */
    final override fun onAuthResult(code: String, password: String?) {
        // ignore
    }

    final override fun handleActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Subclasses must also implement OAuthErrorListener for the Fail branch; otherwise the
        // cast throws, and runCatching turns that into false, as it does for any other exception.
        return runCatching {
            val vkOauthResult = VkExternalOauthManager.onActivityResult(requestCode, resultCode, data)

            if (vkOauthResult is VkExternalOauthResult.Success) {
                val oauth = vkOauthResult.oauth
                if (oauth != null) {
                    onExternalSuccess(vkOauthResult)
                } else {
                    // The avatar value fills three consecutive parameters, and the last one is
                    // null.
                    onSilentAuthSuccess(SilentAuthInfo(
                        vkOauthResult.userId,
                        vkOauthResult.uuid,
                        vkOauthResult.token,
                        vkOauthResult.expireTime,
                        vkOauthResult.firstName,
                        vkOauthResult.avatar,
                        vkOauthResult.avatar,
                        vkOauthResult.avatar,
                        vkOauthResult.lastName,
                        vkOauthResult.phone,
                        null
                    ))
                }
            } else if (vkOauthResult is VkExternalOauthResult.Fail) {
                (this as OAuthErrorListener).onError(context.getString(R.string.vk_common_error))
            }

            // True for every result other than Invalid.
            vkOauthResult != VkExternalOauthResult.Invalid
        }.getOrElse {
            false
        }
    }

    final override fun start(activity: DefaultAuthActivity, savedInstanceState: Bundle?) {
        val disposable = oauthManager.startVkAuth(activity, savedInstanceState, activity::finish)
        DismissHelper.addDismissAction(activity, DisposeAction(disposable))
    }

    abstract fun onExternalSuccess(vkOauthResult: VkExternalOauthResult.Success)
    abstract fun onSilentAuthSuccess(silentAuthInfo: SilentAuthInfo)

    private class DisposeAction(private val disposable: Disposable) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            disposable.dispose()
        }
    }
}
