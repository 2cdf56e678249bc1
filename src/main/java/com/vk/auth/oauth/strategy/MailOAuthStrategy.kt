/*
 * Runs Mail.ru OAuth login: start records a start event and asks VkOAuthManager to launch it, and
 * the result comes back through handleActivityResult2. That method hands the result to the Mail.ru
 * SDK with a new MailAuthCallback. The callback records success or failure and forwards the auth
 * code to authenticateWith or the error text to onError.
 */
package com.vk.auth.oauth.strategy

import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.stat.sak.scheme.SchemeStatSak
import stats.StatTracker
import ru.mail.auth.sdk.AuthError
import ru.mail.auth.sdk.AuthResult
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback

/**
 * @see [AuthStrategy]
 *
 * @param [oauthManager] [VkOAuthManager]
 */
internal abstract class MailOAuthStrategy(
    private val oauthManager: VkOAuthManager
): AuthStrategy {

    private val statTracker = StatTracker(SchemeStatSak.EventScreen.OAUTH_MAIL)

    final override fun handleActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Any exception thrown by the SDK is caught and reported as false.
        return runCatching {
            MailRuAuthSdk.getInstance().handleActivityResult(requestCode, resultCode, data, MailAuthCallback())
        }.getOrElse {
            false
        }
    }

    final override fun start(activity: DefaultAuthActivity, savedInstanceState: Bundle?) {
        statTracker.trackStart()
        oauthManager.startMailAuth(activity)
    }

    internal inner class MailAuthCallback : MailRuCallback<AuthResult, AuthError> {
        override fun onResult(result: AuthResult) {
            statTracker.trackSuccess()
            authenticateWith(result.authCode)
        }

        override fun onError(error: AuthError) {
            statTracker.trackFail()
            // A null error message becomes an empty string.
            this@MailOAuthStrategy.onError(error.message.orEmpty())
        }
    }
}
