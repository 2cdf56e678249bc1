/*
 * Runs OK OAuth login with a code flow: start records a start event, launches it through
 * VkOAuthManager with the activity's finish as a callback, and disposes the returned subscription
 * when the activity is dismissed. The result comes back through handleActivityResult2, which
 * passes it to VkOkOauthManager with a new OkAuthListener. That listener records success or
 * failure and forwards the code to authenticateWith or the error to onError.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.vkapi.DismissHelper
import stats.StatTracker
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.stat.sak.scheme.SchemeStatSak
import io.reactivex.rxjava3.disposables.Disposable
import games.my.cloud.tv.R
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import ru.ok.android.sdk.OkListener

/**
 * @see [AuthStrategy]
 *
 * @param [oauthManager] [VkOAuthManager]
 * @param [context] контекст
 */
abstract class OkOAuthStrategy(
    private val oauthManager: VkOAuthManager,
    private val context: Context
) : AuthStrategy {

    private val statTracker = StatTracker(SchemeStatSak.EventScreen.OAUTH_OK)

    final override fun handleActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Exceptions from the OK SDK are caught and turn into a false result.
        return runCatching {
            VkOkOauthManager.onOAuthCodeFlowResult(requestCode, resultCode, data, OkAuthListener())
        }.getOrElse {
            false
        }
    }

    final override fun start(activity: DefaultAuthActivity, savedInstanceState: Bundle?) {
        statTracker.trackStart()
        val disposable = oauthManager.startOkAuth(activity, activity::finish)
        DismissHelper.addDismissAction(activity, DisposeAction(disposable))
    }

    private class DisposeAction(private val disposable: Disposable) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            disposable.dispose()
        }
    }

    inner class OkAuthListener : OkListener {
        override fun onSuccess(json: JSONObject) {
            statTracker.trackSuccess()
            // optString yields an empty string when the JSON has no code field, so
            // authenticateWith can receive an empty code.
            authenticateWith(json.optString("code"))
        }

        override fun onError(error: String?) {
            statTracker.trackFail()
            // A null error falls back to the generic error string.
            this@OkOAuthStrategy.onError(error ?: context.getString(R.string.vk_common_error))
        }
    }
}
