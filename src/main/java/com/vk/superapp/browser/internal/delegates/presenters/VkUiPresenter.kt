/*
 * Drives a mini app's browser screen by answering the view's Host queries from the AppPresenter
 * data provider. Construction reads the launch data once. For an app launch it builds the
 * analytics tracker and, unless bridging is disabled, the two bridges. onCreate then builds the
 * native commands on top of that analytics object. onPause arms a 30-second ViewUpdateTask;
 * onResume and onDestroy dispose it.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.commands.VkUiGetEmailCommand
import com.vk.superapp.browser.internal.commands.VkUiGetGeoCommand
import com.vk.superapp.browser.internal.commands.VkUiGetPhoneNumberCommand
import com.vk.superapp.browser.internal.commands.VkUiJoinGroupCommand
import com.vk.superapp.browser.ui.VkBrowserFragment
import miniapp.view.MiniAppBrowserView
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import superapp.browser.state.AppLaunchState
import navigation.AppLocation as Location
import miniapp.MiniAppBridge
import app.miniapp.MiniAppStatSender
import org.json.JSONException
import org.json.JSONObject
import app.vkapi.MainSchedulers as SchedulerProvider
import ui.statusbar.StatusBarController

internal open class VkUiPresenter(
    view: MiniAppBrowserView,
    protected val dataProvider: AppPresenter
) : MiniAppBrowserView.Host {

    private val view: MiniAppBrowserView = view

    override fun getView(): MiniAppBrowserView = view

    /**
     * ViewUpdateTask reads ready and blocked, and either one being true stops the delayed pause;
     * reload clears ready and stop sets blocked.
     */
    var ready = false
    var blocked = false

    /**
     * init fills this with the analytics tracker and the core cache, and getPermissions returns
     * the list itself.
     */
    private val analyticsTrackers = ArrayList<Any>()

    private var commandsController: VkUiCommandsController? = null
    private var appBridge: MiniAppBridge? = null
    private var gameBridge: MiniAppStatSender? = null
    private var listener: StatusBarController? = null
    private var analytics: VkAppsAnalytics? = null
    private var debugMode = false

    /**
     * ViewUpdateTask reads this too; onPause clears it before arming the timer.
     */
    var timerRunning = false
    private var timeoutObserver: Disposable? = null

    /** Gives a mini app's screen its native commands; the JS bridge binds itself to them when attached. */
    override fun onCreate() {
        // Without a VkBrowserFragment view or a current app no controller is set, so
        // commandsController stays null and onDestroy skips its dispose.
        val fragment = view as? VkBrowserFragment ?: return
        val app = getCurrentApp() ?: return
        setCommandsController(VkUiCommandsController(app.id).also { controller ->
            controller.commands = mapOf(
                VkUiCommand.GEO to VkUiGetGeoCommand(app.id, fragment, app.title),
                VkUiCommand.EMAIL to VkUiGetEmailCommand(fragment),
                VkUiCommand.PHONE to VkUiGetPhoneNumberCommand(fragment),
                VkUiCommand.JOIN_GROUP to VkUiJoinGroupCommand(fragment),
                VkUiCommand.ALLOW_MESSAGES_FROM_GROUP to com.vk.superapp.browser.internal.commands.VkUiAllowMessagesFromGroupCommand(app.id),
                VkUiCommand.LEAVE_GROUP to com.vk.superapp.browser.internal.commands.VkUiLeaveGroupCommand(fragment),
                VkUiCommand.OPEN_CODE_READER to com.vk.superapp.browser.internal.commands.VkUiOpenCodeReaderCommand(app.id, fragment),
                VkUiCommand.COPY_TEXT to com.vk.superapp.browser.internal.commands.VkUiCopyTextCommand(fragment),
            )
            // Every command shares the controller as its permissions handler and gets the
            // analytics set in init, which is null unless the launch data was an AppLaunch.
            controller.commands.values.forEach { it.permissionsHandler = controller; it.analytics = analytics }
        })
    }

    override fun onStart() {
    }

    /** Back on screen: the pause timer of [onPause] no longer applies. */
    override fun onResume() {
        // Disposing here cancels a pending ViewUpdateTask, so a screen resumed within 30 seconds
        // is not paused by it.
        timeoutObserver?.dispose()
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        timeoutObserver?.dispose()
        commandsController?.disposables?.dispose()
    }

    override fun isAttached(): Boolean = view.getActivity2() != null

    override fun onPause() {
        timerRunning = false
        // Через 30 секунд без загрузки просим представление обработать паузу
        timeoutObserver = Completable
            .timer(30L, TimeUnit.SECONDS)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(ViewUpdateTask(this)) { WebLogger.d(it) }
    }

    override fun getEntryPoint(): MiniAppEntryPoint? = dataProvider.entryPoint

    override fun getPermissions(): ArrayList<Any> {
        return analyticsTrackers
    }

    override fun getAccessToken(): String {
        return dataProvider.buildUrl()
    }

    override fun getHeaders(): Map<String, String> {
        return dataProvider.launchParams
    }

    /**
     * Turns payload.params into a query fragment of "&key=value" pairs, with each value
     * URL-encoded as UTF-8 and each "+" then changed to %20. For {"q":"a b","n":1} this gives
     * "&q=a%20b&n=1" in keys() order. A literal + was already encoded as %2B, so the replace
     * leaves it alone. With no params the result is empty.
     */
    override fun buildPayload(payload: JSONObject): String {
        var params = ""
        payload.optJSONObject("params")?.let { p ->
            p.keys().forEach { key ->
                try {
                    val value = URLEncoder.encode(p.get(key).toString(), "utf-8")
                    params += "&" + key + "=" + value.replace("+", "%20")
                } catch (ignored: JSONException) {
                }
            }
        }
        return params
    }

    override fun getUserId(): Long? {
            return dataProvider.groupId
        }

    override fun getReferrer(): String? {
        return view.getTitle()
    }

    override fun getSessionId(): String? {
        dataProvider.app
        val sessionId = dataProvider.sessionId
        SuperappBrowserCore.settings.features
        return sessionId
    }

    override fun getLocation(): Location? {
        return dataProvider.location
    }

    override fun getAppId(): Long {
        return dataProvider.appId
    }

    override fun getAppState(): StatusBarController? {
        return listener
    }

    override fun getCurrentApp(): WebApiApplication? {
        return dataProvider.app
    }

    override fun getApp(): WebApiApplication {
        return checkNotNull(dataProvider.app) { "Application is null!" }
    }

    override fun getAnalytics(): VkAppsAnalytics? {
        return analytics
    }

    override fun getCallback(): MiniAppBridge? {
        return appBridge
    }

    override fun getAnalyticsSession(): MiniAppStatSender? {
        return gameBridge
    }

    /**
     * True only for a loaded app that is not an HTML game.
     */
    override fun isVisible(): Boolean {
        return dataProvider.app != null && dataProvider.app?.isHtmlGame == false
    }

    override fun isInteractive(): Boolean {
        return true
    }

    override fun isDebug(): Boolean {
        return dataProvider.isLaunchable()
    }

    override fun isFullscreen(): Boolean {
        return dataProvider.isTrusted()
    }

    override fun setAppState(result: StatusBarController?) {
        listener = result
    }

    /**
     * Location is replaced even for a null url, but the view title changes only for a non-null
     * one.
     */
    override fun setReferrer(url: String?) {
        dataProvider.apply {
            location = Location(url)
        }
        url?.apply {
            view.setTitle(this)
        }
    }

    override fun setCommandsController(result: VkUiCommandsController) {
        commandsController = result
    }

    override fun setDebug(result: Boolean) {
        debugMode = result
    }

    /**
     * This is separate from the blocked field: it is true for any loaded non-game app, or for an
     * HTML game that is also embedded.
     */
    override fun isBlocked(): Boolean {
        return isVisible() || getCurrentApp()?.let { it.isHtmlGame && it.isEmbedded } == true
    }

    override fun stop() {
        blocked = true
    }

    /**
     * Clearing ready lets a later ViewUpdateTask pause the view again while the app reloads by its
     * id.
     */
    override fun reload() {
        ready = false
        view.loadApp(getAppId(), false, null, null, false, false)
    }

    override fun isRunning(): Boolean {
        getAppId()
        view.onResume()
        return false
    }

    /**
     * This runs only for a loaded non-game app whose provider is an AppDataPresenter. It rebuilds
     * data as an AppLaunch that keeps the current url, source, dialog, original url and entry
     * point, and swaps in the new app.
     */
    override fun setApp(result: WebApiApplication) {
        if (isVisible() && dataProvider is AppDataPresenter) {
            dataProvider.data = dataProvider.data.run {
                AppLaunchState.AppLaunch(result, urlToLoad, source, dialogId, originalUrl, entryPoint)
            }
        }
    }

    override fun clearCache() {
    }

    override fun retry() {
    }

    override fun isActive(): Boolean {
        return dataProvider.isOffline()
    }

    override fun getCommandsController(): VkUiCommandsController? {
        return commandsController
    }

    /**
     * When no non-game app is loaded the first operand is true, so getApp, which throws on a null
     * app, is never reached.
     */
    override fun isSecure(): Boolean {
        return !isVisible() || getApp().isHtmlGame
    }

    override fun isLoaded(): Boolean {
        return ready
    }

    /**
     * This block runs after the property initializers above it, so its writes to
     * analyticsTrackers, analytics and the bridges are kept. Other launch states leave them empty
     * or null.
     */
    init {
        when (val data = dataProvider.data) {
            is AppLaunchState.AppLaunch -> {
                VkAppsAnalytics(data.app.id, data.app.type(), data.source, data.app.title, data.originalUrl, data.urlToLoad).also {
                    analyticsTrackers.add(it)
                    analyticsTrackers.add(SuperappBrowserCore.cache)
                    analytics = it
                }
                // When bridging is disabled, getCallback and getAnalyticsSession return null.
                if (!SuperappBrowserCore.isBridgeDisabled()) {
                    appBridge = MiniAppBridge(data.app, data.urlToLoad)
                    gameBridge = MiniAppStatSender(data.app)
                }
            }
            else -> {
            }
        }
    }
}
