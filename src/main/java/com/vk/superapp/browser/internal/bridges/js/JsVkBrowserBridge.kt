package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.features.JsAuthDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsDeviceDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsShowActionMenuDelegate
import com.vk.core.extensions.findActivity
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsPixelDelegate
import com.vk.superapp.browser.internal.ui.shortcats.resolveByUrl
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import miniapp.view.MiniAppBrowserView
import org.json.JSONException
import org.json.JSONObject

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
    private val goodsOrdersFeature by lazy { com.vk.superapp.browser.internal.bridges.js.features.JsGoodsOrdersFeature(this) }
    private val retargetingPixelDelegate by lazy { JsPixelDelegate.retargeting(this) }
    private val checkoutHandler by lazy(VkPayCheckoutHandlerProvider(this))
    private val vkPayDelegate by lazy { com.vk.superapp.browser.internal.bridges.js.features.JsVkPayDelegate(this, host) }
    private val conversionHitDelegate by lazy { JsPixelDelegate.conversion(this) }
    private val adsDelegateHolder = lazy {
        com.vk.superapp.browser.internal.bridges.js.features.JsAdsDelegate(this, host as? com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter)
    }
    private val adsDelegate by adsDelegateHolder

    /** Also gives the bridge to [view] as its JavaScript interface, under the holder's name. */
    override fun attach(view: WebView) {
        super.attach(view)
        val holder = JsInterfaceHolder(this)
        view.addJavascriptInterface(holder.bridge, holder.name)
        host?.commandsController?.commands?.values?.forEach { it.bridge = this }
    }

    /** Also lets the ads go. */
    override fun release() {
        if (adsDelegateHolder.isInitialized()) adsDelegate.release()
        super.release()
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

    /** The page orders a goods item of the app (see JsGoodsOrdersFeature). */
    @JavascriptInterface
    fun VKWebAppShowGoodsOrderBox(data: String?) = goodsOrdersFeature.showGoodsOrderBox(data)

    @JavascriptInterface
    fun VKWebAppJoinGroup(data: String?) = communityDelegate.joinGroup(data)

    /** The page leaves a community once the user confirms (the LEAVE_GROUP command). */
    @JavascriptInterface
    fun VKWebAppLeaveGroup(data: String?) {
        if (checkRequest(com.vk.superapp.browser.internal.bridges.JsApiMethodType.LEAVE_GROUP, data, false)) {
            com.vk.superapp.core.utils.ThreadUtils.runOnMainThread(LeaveGroupAction(data.orEmpty(), this))
        }
    }

    /** The page asks that a community may write to the user: {"group_id", "intents", "subscribe_ids", "key"}. */
    @JavascriptInterface
    fun VKWebAppAllowMessagesFromGroup(data: String?) {
        if (checkRequest(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, data, false)) {
            ThreadUtils.runOnMainThread(AllowMessagesFromGroupAction(data, this, AllowMessagesFromGroupBridgeMethod()))
        }
    }

    /** The page copies {"text"} to the clipboard (the COPY_TEXT command). */
    @JavascriptInterface
    fun VKWebAppCopyText(data: String?) {
        if (checkRequest(JsApiMethodType.COPY_TEXT, data, false)) ThreadUtils.runOnMainThread(CopyTextAction(data.orEmpty(), this))
    }

    /** The page asks the user to scan a code with the camera (the OPEN_CODE_READER command). */
    @JavascriptInterface
    fun VKWebAppOpenCodeReader(data: String?) = navigationDelegate.openCodeReader(data)

    /** The page asks for a photo for a vmoji (the OPEN_VMOJI_CAPTURE command, given the request as it came). */
    @JavascriptInterface
    fun VKWebAppVmojiUploadPhoto(data: String?) = navigationDelegate.openVmojiCapture(data)

    /** The page sets an NFT as the user's avatar (the SET_NFT_AVATAR command, see SetNftAvatarAction). */
    @JavascriptInterface
    fun VKWebAppSetNftAvatar(data: String?) {
        if (checkRequest(JsApiMethodType.SET_NFT_AVATAR, data, false)) ThreadUtils.runOnMainThread(SetNftAvatarAction(data.orEmpty(), this))
    }

    @JavascriptInterface
    fun VKWebAppGetGroupInfo(data: String?) = communityDelegate.getGroupInfo(data)

    @JavascriptInterface
    fun VKWebAppCreateHash(data: String?) = clientDelegate.createHash(data)

    @JavascriptInterface
    fun VKWebAppGetEmail(data: String?) = clientDelegate.getEmail(data)

    @JavascriptInterface
    fun VKWebAppGetPhoneNumber(data: String?) = clientDelegate.getPhoneNumber(data)

    @JavascriptInterface
    fun VKWebAppGetSilentToken(data: String?) = clientDelegate.getSilentToken(data.orEmpty())

    @JavascriptInterface
    fun VKWebAppGetUserInfo(data: String?) = clientDelegate.getUserInfo(data)

    /** The page asks for the user's phone, e-mail or address cards (see PersonalCardBox). */
    @JavascriptInterface
    fun VKWebAppGetPersonalCard(data: String?) = com.vk.superapp.browser.internal.ui.identity.PersonalCardBox(this).show(data)

    /** The page asks for the user's friends (see FriendsBox). */
    @JavascriptInterface
    fun VKWebAppGetFriends(data: String?) = com.vk.superapp.browser.ui.FriendsBox(this).show(data)

    /** The page invites friends to the app (see InviteBox). */
    @JavascriptInterface
    fun VKWebAppShowInviteBox(data: String?) = com.vk.superapp.browser.ui.InviteBox(this).show(data)

    /** The page sends the app's request to a user once the user confirms (see RequestBox). */
    @JavascriptInterface
    fun VKWebAppShowRequestBox(data: String?) = com.vk.superapp.browser.ui.RequestBox(this).show(data)

    /** The page subscribes the user to an item of the app (see SubscriptionBox). */
    @JavascriptInterface
    fun VKWebAppShowSubscriptionBox(data: String?) = com.vk.superapp.browser.ui.SubscriptionBox(this).show(data)

    /** The page sends a payload to a community (see PayloadBox). */
    @JavascriptInterface
    fun VKWebAppSendPayload(data: String?) = com.vk.superapp.browser.ui.PayloadBox(this).send(data)

    /** The page turns items of its action menu off ("disabled_actions"). */
    @JavascriptInterface
    fun VKWebAppShowActionMenu(data: String?) = actionMenuDelegate.showActionMenu(data)

    /** The page adds its app to the user's favourites (see FavoritesBox). */
    @JavascriptInterface
    fun VKWebAppAddToFavorites(data: String?) = com.vk.superapp.browser.ui.FavoritesBox(this).add()

    /** The page adds its app to a community the user runs (see AddToCommunityBox). */
    @JavascriptInterface
    fun VKWebAppAddToCommunity(data: String?) = com.vk.superapp.browser.ui.AddToCommunityBox(this).show(data)

    /** The page asks the user to pin its app on the home screen (see HomeScreenBox). */
    @JavascriptInterface
    fun VKWebAppAddToHomeScreen(data: String?) {
        if (checkRequest(JsApiMethodType.ADD_TO_HOME_SCREEN, data, false)) {
            ThreadUtils.runOnMainThread { com.vk.superapp.browser.internal.ui.shortcats.HomeScreenBox(this).show() }
        }
    }

    /** The page counts a retargeting pixel's event (see JsPixelDelegate). */
    @JavascriptInterface
    fun VKWebAppRetargetingPixel(data: String?) = retargetingPixelDelegate.trackPixel(data)

    /** The page counts a conversion (see JsPixelDelegate). */
    @JavascriptInterface
    fun VKWebAppConversionHit(data: String?) = conversionHitDelegate.trackPixel(data)

    /** The page opens the VK Pay form for its app's action: {"app_id", "action", "params"} (see PayFormRequestAction). */
    @JavascriptInterface
    fun VKWebAppOpenPayForm(data: String?) {
        if (checkRequest(JsApiMethodType.OPEN_PAY_FORM, data, true)) {
            ThreadUtils.runOnMainThread(PayFormRequestAction(PayFormHost(this), data.orEmpty()))
        }
    }

    /** The page shares its link: {"link": url} through the system's chooser (see ShareTextCheckAction). */
    @JavascriptInterface
    fun VKWebAppShare(data: String?) {
        if (!checkRequest(JsApiMethodType.SHARE, data, true)) return
        val link = try {
            JSONObject(data.orEmpty()).optString("link")
        } catch (e: JSONException) {
            return invokeWithDefaults(JsApiMethodType.SHARE, VkAppsErrors.Client.INVALID_PARAMS)
        }
        ThreadUtils.runOnMainThread(ShareTextCheckAction(this, null, null, link))
    }

    /**
     * The page opens another mini app: {"app_id": id, "location": the page's hash}. The app and its address come from
     * the server; the router opens it and answers the page (see OpenAppResultHandler).
     */
    @JavascriptInterface
    fun VKWebAppOpenApp(data: String?) {
        if (!checkRequest(JsApiMethodType.OPEN_APP, data, true)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return invokeWithDefaults(JsApiMethodType.OPEN_APP, VkAppsErrors.Client.INVALID_PARAMS)
        }
        val appId = json.optLong("app_id")
        if (appId == 0L) return invokeWithDefaults(JsApiMethodType.OPEN_APP, VkAppsErrors.Client.MISSING_PARAMS)
        val location = json.optString("location")
        val url = "https://${com.vk.api.sdk.ApiConfig.host}/app$appId" + if (location.isEmpty()) "" else "#$location"
        app.ui.util.ServiceLocator.apiBridge().apps.resolveByUrl(url, host?.getReferrer()).subscribe(
            { app.ui.util.ServiceLocator.uiRouter.openApp(it.app, it.embeddedUrl, 0L, null, OpenAppResultHandler(this, false)) },
            { sendError(JsApiMethodType.OPEN_APP, it) }
        )
    }

    /** The page pays an order through the VK Pay checkout (see VkPayCheckoutHandler). */
    @JavascriptInterface
    fun VKWebAppVKPayCheckout(data: String?) {
        if (checkRequest(JsApiMethodType.VKPAY_CHECKOUT, data, true)) {
            (checkoutHandler as com.vk.superapp.browser.internal.bridges.js.features.VkPayCheckoutHandler).startCheckout(data.orEmpty())
        }
    }

    /** The page asks for the VK Pay token kept on the device (see JsVkPayDelegate). */
    @JavascriptInterface
    fun VKWebAppSecureTokenGet(data: String?) = vkPayDelegate.getSecureToken(data)

    /**
     * The page asks the user to confirm the phone of the account; the answer comes when the validation ends (see
     * PhoneValidationHandler).
     */
    @JavascriptInterface
    fun VKWebAppValidatePhone(data: String?) {
        if (!checkRequest(JsApiMethodType.VALIDATE_PHONE, data, true)) return
        ThreadUtils.runOnMainThread {
            val activity = findContext()?.findActivity() as? androidx.fragment.app.FragmentActivity
                ?: return@runOnMainThread invokeWithDefaults(JsApiMethodType.VALIDATE_PHONE, VkAppsErrors.Client.UNKNOWN_ERROR)
            com.vk.auth.main.AuthLib.addCallback(PhoneValidationHandler(this))
            com.vk.auth.validation.VkPhoneValidationManager().validatePhone(activity)
        }
    }

    /**
     * The page signs the user in with an exchange token: {"token"}. The answer comes when the sign-in ends; a
     * successful one goes to the auth callbacks, the page staying open (see JsAuthByExchangeDelegate).
     */
    @JavascriptInterface
    fun VKWebAppAuthByExchangeToken(data: String?) {
        if (!checkRequest(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, data, true)) return
        val token = try {
            JSONObject(data.orEmpty()).optString("token")
        } catch (e: JSONException) {
            return invokeWithDefaults(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, VkAppsErrors.Client.INVALID_PARAMS)
        }
        if (token.isEmpty()) return invokeWithDefaults(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, VkAppsErrors.Client.MISSING_PARAMS)
        val app = findContext()?.applicationContext as? android.app.Application
            ?: return invokeWithDefaults(JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN, VkAppsErrors.Client.UNKNOWN_ERROR)
        com.vk.superapp.browser.internal.bridges.js.features.JsAuthByExchangeDelegate(app, getAuthCredentials(), this) {
            handleAuthResult(it, true)
        }.authenticate(token)
    }

    /** The page asks for a token of an app with scopes the user allows in a sheet (see JsScopesDelegate). */
    @JavascriptInterface
    fun VKWebAppGetAuthToken(data: String?) =
        com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate(this, JsApiMethodType.GET_AUTH_TOKEN).getAuthToken(data)

    /** The page asks for a token of a community ({"group_id"}) with scopes the user allows in a sheet. */
    @JavascriptInterface
    fun VKWebAppGetCommunityToken(data: String?) =
        com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate(this, JsApiMethodType.GET_COMMUNITY_TOKEN).getAuthToken(data)

    /** The page asks for a banner ad for its app; there is no ad service, so none fills (see JsAdsDelegate). */
    @JavascriptInterface
    fun VKWebAppGetAds(data: String?) = adsDelegate.getAds(data)

    /** The page asks whether a full-screen ad of {"ad_format"} is ready (see JsAdsDelegate). */
    @JavascriptInterface
    fun VKWebAppCheckNativeAds(data: String?) = adsDelegate.checkNativeAds(data)

    /** The page shows a full-screen ad of {"ad_format"} (see JsAdsDelegate). */
    @JavascriptInterface
    fun VKWebAppShowNativeAds(data: String?) = adsDelegate.showNativeAds(data)

    /** The session the page is given: the signed-in one (a bridge may replace it). */
    open fun getAuthData(): session.PermissionConfig = app.ui.util.ServiceLocator.auth().getAuth()

    /** Login and password to sign the page in with; none unless a bridge gives them. */
    open fun getAuthCredentials(): com.vk.superapp.api.dto.auth.VkAuthCredentials? = null

    /** A sign-in the page completed: handed to the auth callbacks (keepAlive: the page stays open). */
    open fun handleAuthResult(authResult: com.vk.auth.api.models.AuthResult, keepAlive: Boolean) {
        com.vk.auth.main.AuthLib.withAuthCallback { it.onAuthResult(authResult) }
    }
}
