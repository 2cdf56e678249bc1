package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.features.JsDeviceDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsShowActionMenuDelegate
import miniapp.view.MiniAppBrowserView

/**
 * The JS bridge of a mini app's browser: the core bridge plus the calls that need the app's
 * screen (location, geodata, flash, notifications).
 */
open class JsVkBrowserBridge(
    presenter: MiniAppBrowserView.Host?
) : JsVkBrowserCoreBridge(presenter) {

    private val deviceDelegate by lazy(CreateDeviceDelegateAction(this))
    private val actionMenuDelegate by lazy { JsShowActionMenuDelegate(this, host) }

    /** Also gives the bridge to [view] as its JavaScript interface, under the holder's name. */
    override fun attach(view: WebView) {
        super.attach(view)
        val holder = JsInterfaceHolder(this)
        view.addJavascriptInterface(holder.bridge, holder.name)
    }

    @JavascriptInterface
    fun VKWebAppSetLocation(data: String?) = deviceDelegate.setLocation(data)

    @JavascriptInterface
    fun VKWebAppGetGeodata(data: String?) = deviceDelegate.getGeodata(data)

    @JavascriptInterface
    fun VKWebAppFlashSetLevel(data: String?) = deviceDelegate.setFlashLevel(data)

    @JavascriptInterface
    fun VKWebAppAllowNotifications(data: String?) = deviceDelegate.allowNotifications(data)

    @JavascriptInterface
    fun VKWebAppDenyNotifications(data: String?) = deviceDelegate.denyNotifications(data)

    /** The page turns items of its action menu off ("disabled_actions"). */
    @JavascriptInterface
    fun VKWebAppShowActionMenu(data: String?) = actionMenuDelegate.showActionMenu(data)

    /** The session the page is given: the signed-in one (a bridge may replace it). */
    open fun getAuthData(): session.PermissionConfig = app.ui.util.ServiceLocator.auth().getAuth()

    /** Login and password to sign the page in with; none unless a bridge gives them. */
    open fun getAuthCredentials(): com.vk.superapp.api.dto.auth.VkAuthCredentials? = null

    /** A sign-in the page completed: handed to the auth callbacks (keepAlive: the page stays open). */
    open fun handleAuthResult(authResult: com.vk.auth.api.models.AuthResult, keepAlive: Boolean) {
        com.vk.auth.main.AuthLib.withAuthCallback { it.onAuthResult(authResult) }
    }
}
