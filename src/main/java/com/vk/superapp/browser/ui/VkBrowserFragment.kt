package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import browser.callbacks.ActivityResultListener
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsInterfaceHolder
import app.bridge.errors.JsApiProvider
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.browser.internal.bridges.js.features.PaymentSheetCallback
import com.vk.superapp.browser.internal.bridges.js.features.AppLaunchProgress
import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeature
import com.vk.superapp.browser.internal.delegates.presenters.AppDataPresenter
import com.vk.superapp.browser.internal.delegates.presenters.AppPresenter
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import com.vk.superapp.browser.internal.utils.VkWebFileChooserImpl
import com.vk.superapp.browser.internal.utils.webview.WebBridgeChromeClient
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import core.provider2.Function0
import core.provider2.Function1
import io.reactivex.rxjava3.disposables.CompositeDisposable
import miniapp.view.MiniAppBrowserView
import superapp.browser.state.AppLaunchState

/**
 * The screen of a mini app or a web page of the SDK: it shows a [VkBrowserView] and opens the
 * page given in its arguments (see [createArgs]).
 */
open class VkBrowserFragment : Fragment(), MiniAppBrowserView {

    /** Decides which page addresses the browser does not open itself. */
    open class Callbacks(val fragment: VkBrowserFragment) {
        /** True when [url] was handled outside the browser. */
        open fun shouldOverrideUrl(url: String): Boolean = false
    }

    /** What the page's web view asks of this screen: Android permissions for the page, the end of a load. */
    open class Callback(val fragment: VkBrowserFragment) : VkBrowserView.FragmentCallback {
        override fun onPageLoaded() = fragment.setProgressVisible(false)

        /** Asks the user for [permissions]; once granted, the page hears which (see [GrantedPermissionsFunction]). */
        fun requestPermissions(permissions: List<String>) {
            val activity = fragment.activity ?: return
            PermissionHelper.requestPermissions(activity, permissions.toTypedArray(), R.string.vk_apps_permissions_web_media, 0,
                { GrantedPermissionsFunction(this, permissions).invoke() })
        }
    }

    /** What the browser reports to this screen: a page that failed shows the error screen. */
    class BrowserCallback(val fragment: VkBrowserFragment) {
        fun onError(error: Throwable) {
            WebLogger.e(error)
            fragment.browser?.showError()
        }
    }

    private var browser: VkBrowserView? = null

    /** The browser; set between onCreateView and onDestroyView. */
    val browserView: VkBrowserView get() = checkNotNull(browser) { "The browser view is not created" }

    /** The app that this screen runs, when it runs one. */
    val app: WebApiApplication?
        get() = arguments?.getParcelable(KEY_APP)

    /** The address that this screen opens. */
    val url: String?
        get() = arguments?.getString(KEY_URL) ?: app?.webViewUrl

    val isLoaded: Boolean get() = browser?.isLoaded == true

    /** The app that this screen runs. */
    fun getAppInfo(): WebApiApplication = checkNotNull(app) { "No app on this screen" }

    private var closeCallback: (superapp.browser.state.AuthEvent) -> Unit = createCloseHandler()

    /** The mini app's screen logic (see [createPresenter]); none for a plain page. */
    internal var presenter: VkUiPresenter? = null
        private set

    /** The screen logic that the bridge answers for: the presenter; none for a plain page. */
    open fun getBridgeHost(): MiniAppBrowserView.Host? = presenter

    /** The launch of the app given in the arguments; null for a plain page. */
    internal open fun createAppPresenter(): AppPresenter? = app?.let {
        AppDataPresenter(AppLaunchState.AppLaunch(it, url, arguments?.getString(KEY_SOURCE), null, url, MiniAppEntryPoint.UNKNOWN))
    }

    internal open fun createPresenter(dataProvider: AppPresenter): VkUiPresenter = VkUiPresenter(this, dataProvider)

    private val activityResultListeners = LinkedHashSet<ActivityResultListener>()
    private var progress: ProgressBar? = null
    /** The items of the action menu that the page turned off (see [setPermissions]). */
    var disabledMenuActions: List<String> = emptyList()
        private set
    private var dialog: AlertDialog? = null

    /** The last balance that the app reported (see [onBalanceChanged]). */
    var balance: Long = 0L
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createAppPresenter()?.let { createPresenter(it) }
        presenter?.onCreate()
        // The router shows its sheets and screens over the newest browser screen.
        router()?.addFragment(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun router() = ServiceLocator.find(SuperappUiBridge::class.java) as? StackSuperrappUiRouter<Fragment>

    open fun createJsBridge(): JsVkBrowserBridge = createJsApiProvider().get().bridge

    /** The JS interface that the page gets: the bridge of [getBridgeHost]. */
    open fun createJsApiProvider(): JsApiProvider = JsApiProvider { JsInterfaceHolder(JsVkBrowserBridge(getBridgeHost())) }

    open fun createBrowserCallbacks(): Callbacks = Callbacks(this)

    /** What happens when the page asks to close the screen: the activity finishes. */
    internal open fun createCloseHandler(): (superapp.browser.state.AuthEvent) -> Unit = { activity?.finish() }

    internal open fun setOnCloseCallback(function: (superapp.browser.state.AuthEvent) -> Unit) {
        closeCallback = function
    }

    internal fun close(event: superapp.browser.state.AuthEvent) = closeCallback(event)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val view = VkBrowserView(this, getBridgeHost(), createJsBridge(), createBrowserCallbacks())
        view.createWebView(root)
        view.onPageLoadedListener = { presenter?.ready = true }
        progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        browser = view
        return root
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        router()?.removeFragment(this)
        presenter?.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListeners.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
        if (requestCode == FriendsBox.REQUEST_CODE) browser?.let { FriendsBox.onPicked(it, resultCode, data) }
        if (requestCode == VkWebFileChooserImpl.FILE_REQUEST_CODE || requestCode == VkWebFileChooserImpl.CAMERA_REQUEST_CODE) {
            browser?.chromeClient?.let { WebBridgeChromeClient.onFileChooserResult(it, resultCode == Activity.RESULT_OK, data) }
        }
        if (requestCode == InviteBox.REQUEST_CODE) browser?.let { InviteBox.onPicked(it, resultCode, data) }
        if (requestCode == AddToCommunityBox.REQUEST_CODE) browser?.let { AddToCommunityBox.onPicked(it, resultCode, data) }
        if (requestCode == com.vk.superapp.browser.internal.ui.identity.PersonalCardBox.REQUEST_CODE) {
            browser?.let { com.vk.superapp.browser.internal.ui.identity.PersonalCardBox.onPicked(it, resultCode, data) }
        }
    }

    // ---- MiniAppBrowserView: what the presenter and the bridge ask of the screen ----

    override fun onBalanceChanged(appId: Long, payload: String?, balance: Long) {
        WebLogger.debug("app $appId balance $balance")
        this.balance = balance
    }

    override fun onPermissionRequested(app: WebApiApplication?, permission: String?) {
        WebLogger.debug("app ${app?.id} asks for $permission")
    }

    override fun onLocationResult(location: Location?) {
        WebLogger.debug("location result ${location?.latitude},${location?.longitude}")
    }

    override fun reload() {
        presenter?.reload() ?: browser?.reload()
    }

    override fun refresh() = reload()

    override fun onAppLoaded(app: WebApiApplication?, status: AppLaunchProgress.Stage?) {
        presenter?.ready = true
    }

    override fun onAppLaunched(app: WebApiApplication?, status: AppLaunchProgress.Stage?) {
        presenter?.ready = true
    }

    override fun onAppStarted(app: WebApiApplication?, loadTime: Int) {
        presenter?.getAnalytics()?.trackEvent("app_started", loadTime.toString())
    }

    override fun onAppStateChanged(app: WebApiApplication?, value: Int) {
        WebLogger.debug("app ${app?.id} state $value")
    }

    /** Opens the user's cards that the page asked for ([list] of types); the answer comes in onActivityResult. */
    override fun showIdentityCard(list: ArrayList<*>?, data: WebIdentityCardData?, app: WebApiApplication?) {
        val context = com.vk.superapp.browser.internal.ui.identity.WebIdentityContext(list.orEmpty().map { it.toString() }, data!!, app!!, 0, null)
        startActivityForResult(com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityCardFragment.createIntent(requireActivity(), context),
            com.vk.superapp.browser.internal.ui.identity.PersonalCardBox.REQUEST_CODE)
    }

    override fun onShareResult(callback: JsBridgeFeature?) {
        WebLogger.debug("share result")
    }

    override fun showGroupInfo(app: WebGroupShortInfo?) {
        app?.let { showToast(it.group.name) }
    }

    override fun setToolbarVisible(visible: Boolean, visible2: Boolean) {
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.run { if (visible) show() else hide() }
    }

    /** Closes the screen as the page asked. */
    override fun close() {
        activity?.finish()
    }

    override fun showPaymentSheet(bonds: List<*>?, msg: Long?, app: WebApiApplication?, pay: PaymentSheetCallback?) {
        WebLogger.debug("payment sheet asked by app ${app?.id}")
    }

    override fun openUrl(url: String?) {
        url?.let { browser?.loadUrl(it) }
    }

    /** Loads the app's page again (the app [appId] of this screen). */
    override fun loadApp(
        appId: Long,
        someBoolean: Boolean,
        setPermissionsFunc: Function0<Unit>?,
        setStateFunc: Function1<in Throwable, Unit>?,
        stat: Boolean,
        bridgeInternal: Boolean
    ) {
        try {
            url?.let { browser?.loadUrl(it) }
            setPermissionsFunc?.invoke()
        } catch (e: Throwable) {
            setStateFunc?.invoke(e) ?: throw e
        }
    }

    /** Registers [action] for the results of the screens that the bridge starts. */
    override fun showAction(action: ActivityResultListener) {
        activityResultListeners.add(action)
    }

    override fun showAlert(title: String?, text: String?, buttonLabel: String?) {
        dialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text)
            .setPositiveButton(buttonLabel ?: getString(android.R.string.ok), null).show()
    }

    override fun setProgressVisible(visible: Boolean) {
        progress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Turns the flashlight on or off ([enable]) once the camera is allowed, then tells the page; [noPermission] runs when it is not. */
    override fun showConfirm(enable: Boolean, noPermission: Function0<*>?) {
        val activity = activity ?: return
        state.add(
            FlashlightUtils.requestPermissionAndEnable(enable, activity)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(EnableFlashlightResultHandler(FlashSetLevelSender(browserView)) { noPermission?.invoke() }, { WebLogger.e(it) })
        )
    }

    override fun getTitle(): String? = activity?.title?.toString()

    override fun setTitle(title: String?) {
        activity?.title = title
    }

    override fun getState(): CompositeDisposable = browserView.disposables

    /** What the page's close request runs (see [createCloseHandler]). */
    override fun getLocationHandler(): Function1<Any?, Unit> = object : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) = close(p1 as superapp.browser.state.AuthEvent)
    }

    override fun setPermissions(s12: List<String>?) {
        disabledMenuActions = s12.orEmpty()
    }

    override fun getActivity2(): Activity? = activity

    override fun onBackPressed() {
        val web = browser?.webView
        if (web != null && web.canGoBack()) web.goBack() else activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** The page turned notifications off (the bridge's DENY_NOTIFICATIONS comes here): the server is told. */
    override fun showError() {
        browser?.denyNotifications()
    }

    override fun showToast(msg: String?) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /** The page asked to allow notifications (the bridge's ALLOW_NOTIFICATIONS comes here): the user is asked. */
    override fun showLoading() {
        browser?.askNotifications()
    }

    override fun hideLoading() = setProgressVisible(false)

    override fun showKeyboard() {
        val web = browser?.webView ?: return
        web.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(web, 0)
    }

    override fun hideKeyboard() {
        val web = browser?.webView ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(web.windowToken, 0)
    }

    /** Before the screen is taken away: the page's keyboard goes down. */
    fun prepareToClose() = hideKeyboard()

    /** The bridge of this screen's browser. */
    fun provideBridge(): JsVkBrowserBridge = browserView.bridge

    /** Loads the screen's page (again). */
    fun loadData() {
        url?.let { browserView.loadUrl(it) }
    }

    /** A click on the screen's retry view: the page is loaded again. */
    fun onViewClicked() = loadData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url?.let { browserView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        browser?.resume()
        presenter?.onResume()
    }

    override fun onPause() {
        browser?.pause()
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        browser?.destroy()
        browser = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_APP = "key_app"
        const val KEY_SOURCE = "key_source"

        /** Arguments that open the page at [url]. */
        @JvmStatic
        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }

        /** Arguments that run [app], at [url] or else at its own page. */
        @JvmStatic
        fun createArgs(app: WebApiApplication, url: String?): Bundle = Bundle().apply {
            putParcelable(KEY_APP, app)
            putString(KEY_URL, url)
        }

        @JvmStatic
        fun newInstance(args: Bundle): VkBrowserFragment = VkBrowserFragment().apply { arguments = args }

        /** Runs [app] at [url]; [ref] is where the launch came from (a home-screen shortcut: "home_screen"). */
        @JvmStatic
        fun newInstance(app: WebApiApplication, url: String?, ref: String?): VkBrowserFragment =
            newInstance(createArgs(app, url).apply { putString(KEY_SOURCE, ref) })
    }
}
