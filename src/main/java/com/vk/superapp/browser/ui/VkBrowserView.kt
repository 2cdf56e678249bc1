package com.vk.superapp.browser.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import miniapp.view.MiniAppBrowserView
import api.apps.AllowNotificationsRequest
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import api.apps.ConfirmOrderRequest
import app.browser.WebViewFactory
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.browser.utils.BaseJsApiMethod
import api.apps.GetGoodsOrderRequest
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.core.ui.Overlay
import java.util.concurrent.TimeUnit
import com.vk.superapp.browser.utils.EventHolder
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.internal.utils.ProxyWebViewClient
import com.vk.superapp.browser.internal.utils.webview.WebBridgeChromeClient
import com.vk.superapp.provider.SakFileProvider
import android.view.LayoutInflater
import android.view.View
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.SuperappBrowserCore
import games.my.cloud.tv.R
import android.view.Gravity
import android.widget.ImageButton
import api.apps.DenyNotificationsRequest
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory

/**
 * The browser of one mini app inside its fragment: a web view that loads the app's page and
 * holds the JS bridge, through which the page calls the client and gets its answers.
 */
class VkBrowserView(
    val fragment: Fragment,
    val presenter: MiniAppBrowserView.Host?,
    @JvmField val bridge: JsVkBrowserBridge,
    private val callbacks: VkBrowserFragment.Callbacks
) {
    val context: Context get() = fragment.requireContext()

    /** The bridge, under the name the screen's answers use. */
    val browser: JsVkBrowserBridge get() = bridge

    /** The screen logic, under the name the permission listeners read it by. */
    @JvmField
    val browserView: MiniAppBrowserView.Host? = presenter

    /** The scopes sheets of the page's token requests. */
    val scopesManager by lazy(ScopesManagerFactory(this))

    /** Work tied to this view's life; disposed in [destroy]. */
    val disposables = CompositeDisposable()

    init {
        // The app's screen passes its bus events (granted permissions) on to the page.
        disposables.add(EventHolder.bus.observe().ofType(BaseJsApiMethod::class.java).subscribe { VkUiRxEventHandler(this).invoke(it) })
    }

    var webView: WebView? = null
        private set

    /** Set once a load was started, cleared when the page finished loading. */
    var isLoadingStarted = false
        internal set

    /** Set when the current page finished loading. */
    var isLoaded = false
        private set

    /** Called when a page finished loading. */
    var onPageLoadedListener: ((String) -> Unit)? = null

    /** What the web view's chrome client asks of the screen. */
    interface FragmentCallback {
        fun onPageLoaded()
    }

    /** The web view's chrome client: media permissions and the page's file input go through it. */
    var chromeClient: WebBridgeChromeClient? = null
        private set

    /** Builds the web view in [container] and gives it the bridge. */
    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(container: ViewGroup): WebView {
        val factory = WebViewFactory(container.context, false, false)
        val view = factory.createView()!!
        factory.configure(view)
        // The page's requests marked for the proxy are made by the client (see ProxyWebViewClient).
        view.webViewClient = object : ProxyWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                callbacks.shouldOverrideUrl(request.url.toString())

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                isLoaded = false
            }

            override fun onPageFinished(view: WebView, url: String) = onPageLoaded(url)

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) = ErrorReporter(this@VkBrowserView).invoke()
        }
        val screen = callbacks.fragment
        view.webChromeClient = WebBridgeChromeClient(VkBrowserFragment.Callback(screen), VkWebFileChooserImpl(screen, SakFileProvider.authority(container.context)))
            .also { it.view = view; chromeClient = it }
        val pageContainer = FrameLayout(container.context).also { webviewContainer = it }
        pageContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(pageContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        createErrorView(container)
        if (presenter != null) createMenuButton(container)
        bridge.attach(view)
        webView = view
        return view
    }

    /** Where the browser's failures go: the fragment, which shows the error screen. */
    val fragmentHost: Any = VkBrowserFragment.BrowserCallback(callbacks.fragment)

    /** Holds the web view; hidden while the error screen shows. */
    var webviewContainer: ViewGroup? = null
        private set

    /** The error screen: its message, retry and (debug) console buttons. */
    var errorContainer: ViewGroup? = null
        private set

    /** Set by a long press on the error message (see [ShowConsoleLambda]). */
    var consoleUnlocked = false

    /** The console button shows only in a debug build, once unlocked. */
    fun canShowConsole(): Boolean = consoleUnlocked && SuperappBrowserCore.isDebug

    private fun createErrorView(container: ViewGroup) {
        val errorScreen = LayoutInflater.from(container.context).inflate(R.layout.vk_browser_error, container, false) as ViewGroup
        val message = errorScreen.findViewById<View>(R.id.error)
        errorScreen.findViewById<View>(R.id.error_retry).setOnClickListener(ErrorRetryClickListener(this, errorScreen))
        message.setOnLongClickListener { ShowConsoleLambda(this).invoke(it); true }
        // The console button shows the page behind the error, where its console lives.
        errorScreen.findViewById<View>(R.id.show_console).setOnClickListener {
            errorScreen.hide()
            webviewContainer?.show()
        }
        errorScreen.hide()
        container.addView(errorScreen)
        errorContainer = errorScreen
    }

    /** The mini app's "…" menu, built on its first use (see [MenuFactory]). */
    private val menuLazy = lazy { MenuFactory(this).invoke() as VkBrowserMenuFactory }
    internal val menu by menuLazy

    /** Runs each time the user opens the menu: the page's keyboard goes down under it. */
    val menuDidTapped: () -> Unit = { (fragment as? VkBrowserFragment)?.hideKeyboard() }

    /** The menu button over the app's page (top end corner): opens [menu]. */
    private fun createMenuButton(container: ViewGroup) {
        val button = ImageButton(container.context).apply {
            id = R.id.vk_mini_app_menu_button
            setImageResource(R.drawable.vk_icon_more_horizontal_28)
            contentDescription = context.getString(R.string.vk_mini_app_menu_button)
            setOnClickListener { menu.show() }
        }
        container.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    /** The page failed to load: the error screen replaces it. */
    fun showError() {
        isLoadingStarted = false
        webviewContainer?.hide()
        errorContainer?.show()
    }

    /** Opens [url] in the web view. */
    fun loadUrl(url: String) {
        val view = webView ?: return
        WebLogger.debug("mini app browser loads $url")
        isLoadingStarted = true
        isLoaded = false
        view.loadUrl(url)
    }

    fun reload() {
        isLoadingStarted = true
        isLoaded = false
        webView?.reload()
    }

    fun onPageLoaded(url: String) {
        isLoadingStarted = false
        isLoaded = true
        onPageLoadedListener?.invoke(url)
    }

    /** Asks the user whether the app may send notifications (see [NotificationPermissionListener]). */
    fun askNotifications() {
        (ServiceLocator.getUiRouter() as? StackSuperrappUiRouter<*>)
            ?.showPermissionSheet(SuperappUiBridge.UiEvent.ResetEvent, NotificationPermissionListener(this))
    }

    /** The user allowed notifications: the server is told, then the page. */
    fun allowNotifications() {
        val app = presenter?.getCurrentApp()
            ?: return bridge.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        disposables.add(AllowNotificationsRequest(app.id).toObservable(null).subscribe({
            app.notificationsAllowed = true
            // A menu built later reads the app's flag itself.
            if (menuLazy.isInitialized()) NotificationMenuToggle(this).invoke(true)
            bridge.sendMethodData(JsApiMethodType.ALLOW_NOTIFICATIONS, JSONObject().put("result", true))
        }, { bridge.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, it) }))
    }

    /** The user turned the app's notifications off (its menu): the server is told, then the page. */
    fun denyNotifications() {
        val app = presenter?.getCurrentApp()
            ?: return bridge.sendError(JsApiMethodType.DENY_NOTIFICATIONS, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        disposables.add(DenyNotificationsRequest(app.id).toObservable(null).subscribe({
            app.notificationsAllowed = false
            if (menuLazy.isInitialized()) NotificationMenuToggle(this).invoke(false)
            bridge.sendMethodData(JsApiMethodType.DENY_NOTIFICATIONS, JSONObject().put("result", true))
        }, { bridge.sendError(JsApiMethodType.DENY_NOTIFICATIONS, it) }))
    }

    /** The user confirmed order [orderId]: the server confirms it with [confirmHash], then the page gets the result. */
    fun sendOrderResult(orderId: Int, appId: Long, autoBuy: AutoBuyStatus, confirmHash: String) {
        disposables.add(ConfirmOrderRequest(orderId, appId, autoBuy, confirmHash).toObservable(null).subscribe(
            { OrderResultHandler(this, orderId).invoke(it as ConfirmResult) },
            { OrderErrorHandler(this).invoke(it) }))
    }

    /** Per goods order watched (by index): true once its state is final. */
    val confirmedOrders = mutableListOf<Boolean>()

    /** The last goods order created with a payment page (see [SaveOrderIdTask]). */
    var orderId: Int = 0

    /** A goods order was created ([result]: GoodsOrdersNewOrderItemDto): its state is watched under the loading overlay. */
    fun onGoodsOrderCreated(app: WebApiApplication, result: Any) {
        SaveOrderIdTask(result as GoodsOrdersNewOrderItemDto, this, app).run()
        confirmedOrders.add(false)
        val progressDialog = StackRouterCaller().call() as Overlay
        progressDialog.show()
        checkOrderStatus(progressDialog, confirmedOrders.lastIndex)
    }

    /** A goods order failed ([error]): the page is told and the negative result sheet shown. */
    fun openGoodsOrderError(error: Throwable) {
        bridge.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, error)
        NegativeOrderSheetTask(this).run()
    }

    /** Asks the server for the state of goods order [itemIndex] (the order [orderId]); [GoodsOrderResultTask] decides what follows. */
    fun checkOrderStatus(progressDialog: Overlay, itemIndex: Int) {
        val appId = presenter?.getCurrentApp()?.appId ?: 0L
        disposables.add(GetGoodsOrderRequest(appId, orderId).toObservable(null).delaySubscription(STATUS_DELAY_MS, TimeUnit.MILLISECONDS)
            .subscribe({ GoodsOrderResultTask(it, this, itemIndex, progressDialog).run() }, {
                progressDialog.dismiss()
                openGoodsOrderError(it)
            }))
    }

    /**
     * Asks the user to confirm cancelling [subscription] (ConfirmSubscriptionCancelBottomSheet): gives true once the
     * user confirms, nothing when the sheet is closed.
     */
    fun showConfirmCancelDialog(subscription: com.vk.superapp.api.dto.app.GameSubscription): io.reactivex.rxjava3.core.Maybe<Boolean?> {
        val subject = io.reactivex.rxjava3.subjects.MaybeSubject.create<Unit>()
        com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet(context, ConfirmCancelListener(this, subject))
            .show(subscription)
        return subject.map { true }
    }

    fun pause() {
        webView?.onPause()
    }

    fun resume() {
        webView?.onResume()
    }

    /** Releases the bridge and the web view. */
    fun destroy() {
        disposables.clear()
        bridge.release()
        webView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        webView = null
    }

    companion object {
        /** The page's answer to a confirmed order, before "order_id" is added. */
        @JvmStatic
        fun createOrderPayload(view: VkBrowserView): JSONObject = JSONObject().put("success", true)

        private const val STATUS_DELAY_MS = 500L
    }
}
