/*
 * Shows a web auth page inside the browser fragment, driven by values placed in the fragment's
 * arguments. The companion builds those argument bundles for the ban, passport and restore pages.
 * Each bundle holds a page URL plus an optional token, credentials or keep-alive flag under
 * private keys, which the bridge lambdas later read back. Close events are handled by type, and
 * then the stored close callback and any pending activity start run together on the main thread. A
 * lazily created helper sets insets and system bars when the view is created, on resume and when
 * visibility changes.
 */
package com.vk.auth.vkui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ui3.PassportUrls
import app.ui3.SystemBarsController
import session.PermissionConfig
import superapp.browser.state.AuthEvent
import app.bridge2.EmptyBanState
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.extensions.startActivity
import com.vk.core.util.ViewUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.ProvidedAuthBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.withAppParams
import com.vk.superapp.core.utils.ThreadUtils
import app.ui.util.ServiceLocator

open class VkAuthBrowserFragment : VkBrowserFragment() {
    /**
     * The same helper instance serves onViewCreated, onResume and onHiddenChanged, and it is built
     * on its first use.
     */
    private val helper: Lazy<FragmentVisibilityHelper> = lazy { FragmentVisibilityHelper(this) }

    override fun createJsBridge(): JsVkBrowserBridge = ProvidedAuthBridge(
        getBridgeHost(),
        { original ->
            // An access token passed in the arguments replaces the original auth data
            val accessToken = arguments?.getString(KEY_ACCESS_TOKEN)
            if (accessToken != null) {
                // The secret comes from the same arguments and may be null, for example when a ban
                // bundle was built from a BanInfo without a secret.
                PermissionConfig(0, 0L, UserId.DEFAULT, accessToken, arguments?.getString(KEY_SECRET))
            } else {
                original
            }
        },
        { credentials ->
            arguments?.getParcelable<VkAuthCredentials>(KEY_AUTH_CREDENTIALS) ?: credentials
        },
        { successForServiceLogin ->
            val keepAlive = arguments?.getBoolean(KEY_KEEP_ALIVE, false) ?: false
            // A true keepAlive forces false whatever the login result. Missing arguments count as
            // keepAlive false, so the bridge's value passes through unchanged.
            !keepAlive && successForServiceLogin
        }
    )

    override fun createCloseHandler(): (AuthEvent) -> Unit = { closeData ->
        var ref: Pair<Context, Intent>? = null
        if (closeData is AuthEvent.FlagEvent) {
            // Only a true flag schedules opening the auth activity; a false flag reaches just the
            // close callback.
            if (closeData.flag) {
                val context = requireContext()
                // SINGLE_TOP with CLEAR_TOP reuses an auth activity already in the task instead of
                // stacking a new one.
                val intent = Intent(context, VkClientAuthActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("openLoginPass", true)
                // The pair is kept rather than started here, so the activity starts after the
                // close callback has run.
                ref = context to intent
            }
        } else if (closeData is AuthEvent.AuthResultEvent) {
            AuthLib.withAuthCallback { callback ->
                callback.onAuthResult(closeData.authResult)
            }
        } else if (closeData is AuthEvent.MessageEvent) {
            // prepareToClose runs before any navigation. The fragment is then popped only when
            // more than one back-stack entry exists; with one or none, the activity's back
            // dispatcher handles it.
            prepareToClose()

            if (parentFragmentManager.backStackEntryCount > 1) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        // The callback and the optional activity start run on the main thread
        ThreadUtils.runOnMainThread {
            closeCallback(closeData)
            ref?.let { startActivity(it.first, it.second) }
        }
    }

    /**
     * Runs for every event type, after the branch-specific work above, until setOnCloseCallback
     * replaces this default.
     */
    private var closeCallback: (AuthEvent) -> Unit = {
        activity?.onBackPressed()
    }

    override fun setOnCloseCallback(function: (AuthEvent) -> Unit) {
        closeCallback = function
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helper.value.updateSystemBars(hidden)
    }

    override fun onResume() {
        super.onResume()
        helper.value.refreshInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper.value.setupEdgeToEdge(view)
        ViewUtils.handleKeyboardInsetsInBrowserFragment(view)
    }

    companion object BundleFactory {
        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_SECRET = "secret"
        private const val KEY_AUTH_CREDENTIALS = "authCredentials"
        private const val KEY_KEEP_ALIVE = "keepAlive"

        /**
         * A null banInfo gives an empty first_name and a null token and secret, so the bridge
         * keeps the original auth data.
         */
        fun createBanBundle(banInfo: BanInfo?): Bundle {
            val uri = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.staticHost)
                .appendPath(VkUiAppIds.APP_ID_BLOCKED.path)
                .withAppParams()
                .appendQueryParameter("first_name", banInfo?.firstName ?: "")
                .build()
                .toString()

            val bundle = VkBrowserFragment.createArgs(uri)

            bundle.putString(KEY_ACCESS_TOKEN, banInfo?.accessToken)
            bundle.putString(KEY_SECRET, banInfo?.secret)
            return bundle
        }

        fun createAuthBundle(
            accessToken: String?,
            authCredentials: VkAuthCredentials?,
            keepAlive: Boolean
        ): Bundle {
            val authorizeUrl = PassportUrls.buildPassportUrl(VkClientAuthLib.staticHost)
            val bundle = VkBrowserFragment.createArgs(authorizeUrl)
            // A null token is stored as null, which makes the bridge fall back to the original
            // auth data.
            bundle.putString(KEY_ACCESS_TOKEN, accessToken)
            bundle.putParcelable(KEY_AUTH_CREDENTIALS, authCredentials)
            bundle.putBoolean(KEY_KEEP_ALIVE, keepAlive)
            return bundle
        }

        fun createRestoreBundle(accessToken: String?, restoreUrl: String?, login: String?): Bundle {
            val restoreAccountUrl = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.staticHost)
                .appendPath("restore")
                .withAppParams()

            // Copies each query parameter of restoreUrl after the app params; "?a=1&b=2" adds a=1
            // and b=2, and getQueryParameter gives only the first value of a repeated name.
            if (!TextUtils.isEmpty(restoreUrl)) {
                val uri = Uri.parse(restoreUrl)
                uri.queryParameterNames.forEach {
                    restoreAccountUrl.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }

            // Appended after the copied parameters, so a login already present in restoreUrl is
            // kept and a second one is added.
            if (!TextUtils.isEmpty(login)) {
                restoreAccountUrl.appendQueryParameter("login", login)
            }

            val uri = restoreAccountUrl.build().toString()

            val bundle = VkBrowserFragment.createArgs(uri)
            bundle.putString(KEY_ACCESS_TOKEN, accessToken)
            return bundle
        }
    }

    class FragmentVisibilityHelper(fragment: VkAuthBrowserFragment) :
        SystemBarsController(fragment) {
        override fun applyNavigationBarStyle(isStatusBarLight: Boolean) {
            // do nothing
        }

        override fun applyStatusBarStyle(isStatusBarLight: Boolean) {
            super.applyStatusBarStyle(isStatusBarLight)
            // The base style is applied first and then overridden: the status bar is light exactly
            // when the ban state reports not banned.
            setLightStatusBar(!(ServiceLocator.getBanState() as EmptyBanState).isBanned)
        }
    }
}
