/*
 * Decides what the shortcut screen shows for one app id. Without an access token, openApp shows
 * the fast login sheet and the error view. Otherwise it resolves the app's page URL through the
 * API and adds a browser fragment for the result. The activity calls openApp on start and on
 * retry, and authListener calls it again after a login. Each resolve subscription is kept in
 * disposables, which the activity disposes in onDestroy.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import androidx.fragment.app.Fragment
import app.ui.util.ServiceLocator
import com.vk.core.extensions.addDisposable
import com.vk.api.sdk.ApiConfig
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.utils.WebLogger
import superapp.browser.state.AuthEvent
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class ShortcutPresenter(private val view: ShortcutView, private val appId:Long) {
    /**
     * Owned here but disposed by the activity's onDestroy, which also drops any unfinished
     * resolve.
     */
    val disposables = CompositeDisposable()
    /**
     * Only onAuth reacts, retrying openApp after a login; every other auth flow event is ignored.
     * The activity adds and removes this listener.
     */
    val authListener = object : AuthFlowCallbacks {
        override fun onAuth(authResult: AuthResult) = openApp()
        override fun onAuthStarted() = Unit
        override fun onLogout() = Unit
        override fun onAuthEvent(event: AuthEvent) = Unit
        override fun onSignUpStarted() = Unit
        override fun onPhoneValidationCompleted(result: com.vk.auth.validation.VkPhoneValidationCompleteResult) = Unit
        override fun onSignUp(accountCreationErrorData: Long, signUpData: SignUpData) = Unit
        override fun onPhoneValidationStarted() = Unit
        override fun onTokenReceived(token: String) = Unit
        override fun onOAuthResult(result: OAuthResult) = Unit
        override fun onPhoneValidationError(reason: com.vk.auth.validation.VkPhoneValidationErrorReason) = Unit
        override fun onRestoreStarted() = Unit
        override fun onCancel() = Unit
        override fun onAuthFinished() = Unit
    }

    fun openApp() {
        (view as ShortcutActivity).errorContainer.hide()
        if (!ServiceLocator.authBridge().hasAccessToken()) {
            val activity = view
            ServiceLocator.authBridge()
            // The error view is shown alongside the login sheet; a completed login comes back
            // through authListener's onAuth.
            VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, "ShortcutAuth")
            view.errorContainer.show()
        } else {
            // The app page URL is built from the configured API host and appId, so id 42 gives
            // host/app42.
            val observer = ServiceLocator.apiBridge().apps.resolveByUrl("https://${ApiConfig.host}/app$appId", null)
                .subscribe(
                    { resolvingResult ->
                        val shortcutView = view
                        val fragment: Fragment? = shortcutView.supportFragmentManager.findFragmentById(R.id.vk_miniapp_container_id)
                        // The fragment is added only when the container is empty, so a retry or a
                        // repeated login does not stack a second browser fragment. It also
                        // receives the launching intent's ref extra, if any.
                        if (fragment == null) {
                            shortcutView.supportFragmentManager.beginTransaction()
                                .add(R.id.vk_miniapp_container_id, VkBrowserFragment
                                    .newInstance(resolvingResult.app, resolvingResult.embeddedUrl.viewUrl, shortcutView.intent?.getStringExtra("ref")), "shortcut_open")
                                .commit()
                        }
                    },
                    { exception ->
                        WebLogger.logThrowable(exception)
                        // A failure is logged and shows the error view, whose retry button calls
                        // openApp again.
                        view.errorContainer.show()
                    }
                )
            // Kept so that disposing in onDestroy cancels a resolve that has not finished.
            disposables.addDisposable(observer)
        }
    }
}
