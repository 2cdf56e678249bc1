package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.features.JsAuthDelegate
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

    /** Reads the page's credential requests; the client and community calls share it. */
    val authDelegate: Lazy<JsAuthDelegate> = lazy(CreateAuthDelegateAction(this))
    private val clientDelegate by lazy(CreateClientDelegateAction(this))
    private val communityDelegate by lazy(CreateCommunityDelegateAction(this))
    private val navigationDelegate by lazy { com.vk.superapp.browser.internal.bridges.js.features.JsNavigationDelegate(this) }
    private val orderFeature by lazy { com.vk.superapp.browser.internal.bridges.js.features.JsOrderFeature(this) }

    /** Also gives the bridge to [view] as its JavaScript interface, under the holder's name. */
    override fun attach(view: WebView) {
        super.attach(view)
        val holder = JsInterfaceHolder(this)
        view.addJavascriptInterface(holder.bridge, holder.name)
        host?.commandsController?.commands?.values?.forEach { it.bridge = this }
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

    /** A game shows its leaderboard over the page (see LeaderboardBox). */
    @JavascriptInterface
    fun VKWebAppShowLeaderBoardBox(data: String?) = com.vk.superapp.browser.ui.leaderboard.LeaderboardBox(this).show(data)

    /** The page shows its slides (an onboarding) in a sheet (see OnboardingBox). */
    @JavascriptInterface
    fun VKWebAppShowSlidesSheet(data: String?) = com.vk.superapp.browser.ui.onboarding.OnboardingBox(this).show(data)

    /** The page orders an item of the app (see JsOrderFeature). */
    @JavascriptInterface
    fun VKWebAppShowOrderBox(data: String?) = orderFeature.showOrderBox(data)

    @JavascriptInterface
    fun VKWebAppJoinGroup(data: String?) = communityDelegate.joinGroup(data)

    /** The page leaves a community once the user confirms (the LEAVE_GROUP command). */
    @JavascriptInterface
    fun VKWebAppLeaveGroup(data: String?) {
        if (checkRequest(com.vk.superapp.browser.internal.bridges.JsApiMethodType.LEAVE_GROUP, data, false)) {
            com.vk.superapp.core.utils.ThreadUtils.runOnMainThread(LeaveGroupAction(data.orEmpty(), this))
        }
    }

    /** The page asks the user to scan a code with the camera (the OPEN_CODE_READER command). */
    @JavascriptInterface
    fun VKWebAppOpenCodeReader(data: String?) = navigationDelegate.openCodeReader(data)

    @JavascriptInterface
    fun VKWebAppGetGroupInfo(data: String?) = communityDelegate.getGroupInfo(data)

    @JavascriptInterface
    fun VKWebAppCreateHash(data: String?) = clientDelegate.createHash(data)

    @JavascriptInterface
    fun VKWebAppGetEmail(data: String?) = clientDelegate.getEmail(data)

    @JavascriptInterface
    fun VKWebAppGetPhoneNumber(data: String?) = clientDelegate.getPhoneNumber(data)

    @JavascriptInterface
    fun VKWebAppGetSilentToken(data: String) = clientDelegate.getSilentToken(data)

    @JavascriptInterface
    fun VKWebAppGetUserInfo(data: String?) = clientDelegate.getUserInfo(data)

    /** The page asks for the user's friends (see FriendsBox). */
    @JavascriptInterface
    fun VKWebAppGetFriends(data: String?) = com.vk.superapp.browser.ui.FriendsBox(this).show(data)

    /** The page invites friends to the app (see InviteBox). */
    @JavascriptInterface
    fun VKWebAppShowInviteBox(data: String?) = com.vk.superapp.browser.ui.InviteBox(this).show(data)

    /** The page sends the app's request to a user once the user confirms (see RequestBox). */
    @JavascriptInterface
    fun VKWebAppShowRequestBox(data: String?) = com.vk.superapp.browser.ui.RequestBox(this).show(data)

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
