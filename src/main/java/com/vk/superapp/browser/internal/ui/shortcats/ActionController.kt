/*
 * Decides whether a mini app should offer one suggestion (add to home screen, recommend,
 * auto-allow notifications, or a recommendation from a notification), shows the matching sheet,
 * snackbar or view change, and can pin a launcher shortcut for the app. The usual flow starts at a
 * request method on the main thread, which fetches a suggestion from the API into `suggestion`. If
 * `hasActionToShow` agrees, the suggestion is shown at once when `isResumed`, or only
 * `pendingOnStart` is set. `showActionSuggestion` then marks it shown and reports it. Confirming
 * the shortcut sheet leads to `createShortcut`; cancelling or dismissing it sends an error event
 * to the web page.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.IconCompat
import app.ui.util.ServiceLocator
import app.bridge2.SuperappUiBridge
import com.vk.core.snackbar.VkSnackbar
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.util.Screen
import com.vk.core.util.ShortcutCompatUtils
import com.vk.stat.scheme.`SchemeStat$TypeMiniAppItem`
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.browser.internal.browser.BrowserView
import com.vk.superapp.browser.ui.ActivityProvider
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.browser.utils.StateSnapshot
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.js.bridge.events.EventNames
import dialog.SuperappDialog
import app.bridge.errors.ErrorMapper
import events.ErrorEventResult
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import miniapp.view.MiniAppBrowserView
import app.auth.mrgs.ShortcutInfoCompat
import app.auth.mrgs.ShortcutManagerCompat
import rxandroid.AndroidSchedulers
import schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The presenter supplies the current app and view, and the browser receives the AddToHomeScreen
 * error event when the shortcut sheet is closed without confirming.
 */
class ActionController(
    host: ActivityProvider,
    private val presenter: MiniAppBrowserView.Host,
    private val browser: BrowserView,
) {

    /**
     * Stored under the marker type and cast back to ActivityProvider wherever an activity or the
     * view's disposables are needed.
     */
    private val host: ActionHost = host

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Ten seconds in milliseconds (10 000), passed to the behavior of the recommendation
         * snackbar.
         */
        @Deprecated("")
        private val TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10)
    }

    private val stateSnapshot = StateSnapshot()
    /**
     * Subscription of the suggestion request in flight; while non-null, `addToHomeScreenIfNeeded`
     * does not start another request, and `doFinally` clears it.
     */
    var disposable: Disposable? = null
    /**
     * Last suggestion fetched from the API or built by `createShortcut`; once set, no further
     * fetch is made.
     */
    var suggestion: AddActionSuggestion? = null
    /**
     * Set when a suggestion that should be shown arrives while `isResumed` is false; cleared when
     * it is shown directly.
     */
    var pendingOnStart = false
    /**
     * Becomes true after the first suggestion passes the checks in `showActionSuggestion`, so
     * every later call only runs the finish listener.
     */
    var isShown = false
    var isResumed = false
    var snackbar: VkSnackbar? = null
    /**
     * Id and source of the latest shortcut request; its id becomes part of the shortcut id.
     */
    var pendingData: ShortcutPendingData? = null

    /**
     * Does nothing without an activity. The icon is loaded on the io scheduler, and the shortcut
     * is built on the main thread. The subscription joins the view's composite disposable, so it
     * ends with the view.
     */
    fun createShortcut(shortcutSource: ShortcutPendingData.ShortcutSource) {
        val contextOwner = host as ActivityProvider
        val activity = contextOwner.getActivity() ?: return
        val app = presenter.getApp()
        val holderSingle = contextOwner.view.compositeDisposable
        holderSingle.add(
            SingleFromCallable(LauncherIconProvider(app, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { holder ->
                        this.suggestion =
                            AddActionSuggestion(false, false, 0L, AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN, "")
                        // Each call makes a new random id, so a second request pins a shortcut
                        // with a different id rather than updating the first.
                        this.pendingData =
                            ShortcutPendingData(UUID.randomUUID().toString(), shortcutSource)
                        val shortcutApp = holder.app
                        // For app id 123 this gives "web_app_123_" followed by the new UUID.
                        val shortcutId = "web_app_${shortcutApp.id}_${pendingData?.pendingId}"
                        // Aborts the success callback before anything is built or pinned.
                        if (ServiceLocator.superappShortcutBridge == null) {
                            throw UninitializedPropertyAccessException(
                                "lateinit property superappShortcutBridge has not been initialized"
                            )
                        }
                        // Shortcut intents need an action, hence ACTION_VIEW. NEW_TASK is set
                        // because the launcher starts the activity from outside any task of this
                        // app.
                        val intent = Intent(activity, ShortcutActivity::class.java)
                            .putExtra("app_id", shortcutApp.id)
                            .setAction(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Marks launches that come from the pinned shortcut.
                        intent.putExtra("ref", "home_screen")
                        val shortcutInfo = ShortcutInfoCompat.Builder(activity, shortcutId)
                            .setShortLabel(shortcutApp.title)
                            .setLongLabel(shortcutApp.title)
                            .setIcon(holder.icon)
                            .setIntent(intent)
                            .build()
                        // the receiver is notified once the launcher has pinned the shortcut
                        val successIntent = Intent(activity, ShortcutSuccessReceiver::class.java)
                        // Makes the broadcast explicit, so only this app's receiver gets it.
                        successIntent.setPackage(activity.applicationContext.packageName)
                        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                        // every request. FLAG_IMMUTABLE keeps the launcher from changing its
                        // contents.
                        ShortcutManagerCompat.requestPinShortcut(
                            activity,
                            shortcutInfo,
                            PendingIntent.getBroadcast(
                                activity,
                                1,
                                successIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            ).intentSender
                        )
                    }, {
                        // An icon or build failure is only logged; no sheet or event follows.
                        WebLogger.e(it)
                    }
                )
        )
    }

    /**
     * Hops to the main thread before possibly fetching a suggestion.
     */
    fun requestActionSuggestion() {
        ThreadUtils.runOnMainThread {
            addToHomeScreenIfNeeded()
        }
    }

    fun requestActionSuggestionIfAllowed() {
        ThreadUtils.runOnMainThread {
            // Non-games always qualify; games only when `hasShortcut` is set. With no current app,
            // nothing happens.
            if (presenter.getCurrentApp()?.let { app -> app.isGame().not() || (app.isGame() && app.hasShortcut) } == true) addToHomeScreenIfNeeded()
        }
    }

    /**
     * Shows the confirmation sheet. The source travels with the callback so that confirming can
     * tell an automatic suggestion from a bridge request.
     */
    fun showAddToHomeScreenDialog(activity: Activity, shortcutSource: ShortcutPendingData.ShortcutSource) {
        // HTML games get game wording; everything else gets app wording.
        val title = if (presenter.isHtmlGame()) {
            activity.getString(R.string.vk_apps_add_game_to_home_screen_shortcut_title, presenter.getCurrentApp()?.title)
        } else {
            activity.getString(R.string.vk_apps_add_app_to_home_screen_shortcut_title, presenter.getCurrentApp()?.title)
        }
        val subtitle = if (presenter.isHtmlGame()) {
            activity.getString(R.string.vk_apps_add_game_to_home_screen_shortcut_subtitle)
        } else {
            activity.getString(R.string.vk_apps_add_app_to_home_screen_shortcut_subtitle)
        }
        (ServiceLocator.superappUiBridge() as StackSuperrappUiRouter).showPermissionSheet(
            SuperappUiBridge.Events.ShowDialogEvent(
                presenter.getCurrentApp()?.icon?.getImageByWidth(
                    Screen.dp(72),
                )?.url ?: "",
                title,
                subtitle
            ),
            ShortcutDialogCallback(shortcutSource, this)
        )
    }

    /**
     * `onFinishListener` runs on every early exit and on the skipped-recommendation path; a
     * suggestion that is shown does not invoke it.
     */
    fun showActionSuggestion(
        lifecycle: AppLifecycleEvent,
        onFinishListener: (() -> Unit)?
    ) {
        val contextOwner = host as ActivityProvider
        val activity = contextOwner.getActivity()
        val addActionSuggestion: AddActionSuggestion? = suggestion
        // No activity, already shown once, or nothing fetched: finish and return.
        if (activity == null || isShown || addActionSuggestion == null) {
            onFinishListener?.invoke()
            return
        }
        val isRecommend =
            addActionSuggestion.action == AddActionSuggestion.Action.RECOMMEND || addActionSuggestion.action == AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION
        val application = presenter.getCurrentApp()
        // Recommendation actions go ahead only when the current app is missing or not marked
        // recommended (`isRecommended` not true). Other actions always go ahead.
        if (!isRecommend || (application == null || application.isRecommended != true || (application.isRecommended == null))) {
            when (suggestion?.action) {
                AddActionSuggestion.Action.RECOMMEND -> {
                    // Skipped at ON_START while another dialog is open. The code after the `when`
                    // still marks the suggestion shown and reports it.
                    if (lifecycle != AppLifecycleEvent.ON_START || !presenter.getView().isDialogShown()) {
                        val title = activity.getString(R.string.vk_apps_recommendation_dialog_title)
                        val subtitle = activity.getString(R.string.vk_apps_recommendation_dialog_subtitle)
                        (ServiceLocator.superappUiBridge() as StackSuperrappUiRouter).showPermissionSheet(
                            SuperappUiBridge.Events.RecommendationEvent(
                                title,
                                subtitle
                            ),
                            RecommendationDialogCallback(this)
                        )
                    }
                }

                AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN -> {
                    showAddToHomeScreenDialog(activity, ShortcutPendingData.ShortcutSource.REQUEST)
                }

                // No UI is shown: the app is flagged as allowed, and the view is told directly.
                AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION -> {
                    presenter.getApp().notificationsAllowed = true
                    presenter.getView().onNotificationsAllowed(presenter.isHtmlGame())
                }

                AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION -> {
                    // Without a message nothing is displayed, though the code below still marks it
                    // shown.
                    val text = suggestion?.message
                    text?.let {
                        // Inflated without a parent, because the snackbar hosts it as its custom
                        // view.
                        val layout: View? =
                            activity.layoutInflater.inflate(R.layout.vk_recommendation_request_snackbar, null)
                        if (layout != null) {
                            layout.findViewById<TextView>(R.id.tv_title).text = it
                        }
                        val snackbar = VkSnackbar(
                            activity,
                            VkSnackbar.Texts(null, null),
                            VkSnackbar.Options(false, false, true),
                            VkSnackbar.Margins(Screen.dp(8), VkSnackbar.DEFAULT_WIDTH),
                            VkSnackbar.CustomView(layout),
                            VkSnackbar.Background(),
                            VkSnackbar.Icon(null),
                            VkSnackbar.ActionButton(null, null, null),
                            VkSnackbar.Behavior(
                                FloatingViewGesturesHelper.SwipeDirection.VerticalBottom,
                                3,
                                TIMEOUT_MS,
                                0.7f,
                                VkSnackbar.Listeners()
                            )
                        )
                        snackbar.dismissListener = null
                        // A weak reference keeps the snackbar from holding the activity window
                        // alive.
                        snackbar.windowRef = WeakReference(activity.window)
                        snackbar.show()
                        // Kept so the snackbar stays reachable after it is shown.
                        this.snackbar = snackbar
                    }
                }

                // the remaining action (ordinal 1) is not shown and not reported
                else -> if (suggestion?.action?.ordinal == 1) return
            }
            // Reaches here for every action except the one returned early above. The report's
            // boolean result is dropped, and failures are logged.
            isShown = true
            contextOwner.view.compositeDisposable.add(
                ServiceLocator.superappApiRegistry().app
                    .setActionShown(
                        presenter.getAppId(),
                        lifecycle,
                        suggestion!!.action.toApiName()
                    )
                    .subscribe(IgnoreBooleanResult, WebLoggerErrorLogger(WebLogger))
            )
        } else {
            onFinishListener?.invoke()
        }
    }

    /**
     * With no suggestion this returns false. RECOMMEND and RECOMMENDATION_FROM_NOTIFICATION always
     * count.
     */
    fun hasActionToShow(): Boolean {
        if (suggestion?.action == AddActionSuggestion.Action.RECOMMEND) return true
        val action = suggestion?.action

        if (action == AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN) {
            val activity = (host as ActivityProvider).getActivity()
            // Needs a live activity, a launcher that supports pinning, and no existing shortcut
            // for this app id.
            if (activity != null && ShortcutCompatUtils.isRequestPinShortcutSupported(activity)
                && !ShortcutChecker.isShortcutAdded(presenter.getAppId(), activity, null)
            ) {
                return true
            }
        }

        // `&&` binds tighter than `||`, so only the notification permission case depends on
        // notifications not yet being allowed.
        if (suggestion?.action == AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION
                || suggestion?.action == AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION && !presenter.isNotificationsAllowed()
        ) {
            return true
        }
        return false
    }

    /**
     * Bridge entry point: shows the sheet directly, with no fetch and no `hasActionToShow` check.
     * Without an activity nothing is shown and no event is sent.
     */
    fun requestAddToHomeScreen() {
        ThreadUtils.runOnMainThread {
            (host as ActivityProvider).getActivity()
                ?.let {
                    showAddToHomeScreenDialog(it, ShortcutPendingData.ShortcutSource.BRIDGE)
                }
        }
    }

    private fun addToHomeScreenIfNeeded() {
        // Fetches at most once: not after a suggestion is stored, and not while a request is
        // running.
        if (suggestion == null && disposable == null) {
            ServiceLocator.superappApiRegistry().app
                .getNeedToShowShortcutSuggestion(
                    presenter.getAppId(),
                    presenter.getLang(),
                )
                .doOnSubscribe(SetDisposableAction(this))
                .doFinally { disposable = null }
                .subscribe({
                    // Stored even when `needToShow` is false, so that answer also stops later
                    // fetches.
                    suggestion = it
                    if (it.needToShow && hasActionToShow()) {
                        if (isResumed) {
                            pendingOnStart = false
                            // Shown directly with ON_START as the reported lifecycle.
                            showActionSuggestion(AppLifecycleEvent.ON_START, null)
                        } else {
                            this.pendingOnStart = true
                        }
                    }
                }, WebLoggerErrorHandler(WebLogger))
        }
    }

    /**
     * Pads the icon with a transparent border before wrapping it as an adaptive bitmap. Launchers
     * mask and crop adaptive icons, and the margin keeps the image inside the visible area.
     */
    class ShortcutIconMapper(private val application: WebApiApplication) : (Bitmap) -> ShortcutInfoHolder {
        override fun invoke(bitmapIcon: Bitmap): ShortcutInfoHolder {
            // transparent border of a fifth of the larger side around the icon
            val border = (maxOf(bitmapIcon.width, bitmapIcon.height) * 0.2).toInt()
            val withBorder = Bitmap.createBitmap(
                bitmapIcon.width + border * 2,
                bitmapIcon.height + border * 2,
                bitmapIcon.config,
            )
            Canvas(withBorder).apply {
                drawColor(
                    Color.TRANSPARENT,
                )
                val offset = border.toFloat()
                drawBitmap(bitmapIcon, offset, offset, null)
            }
            return ShortcutInfoHolder(
                application,
                IconCompat.createWithAdaptiveBitmap(withBorder)
            )
        }
    }

    class WebLoggerErrorLogger(private val logger: WebLogger) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            logger.e(it)
        }
    }

    object IgnoreBooleanResult : (Boolean) -> Unit {
        override fun invoke(it: Boolean) {
            // the result of the request is not needed
        }
    }

    /**
     * Marker type for the stored host; callers pass an ActivityProvider.
     */
    interface ActionHost

    /**
     * Runs on subscribe. Recording the subscription blocks duplicate fetches, and adding it to the
     * view's composite disposable cancels the request with the view.
     */
    class SetDisposableAction(private val controller: ActionController) : (Disposable) -> Unit {
        override fun invoke(it: Disposable) {
            controller.disposable = it
            (controller.host as ActivityProvider).view.compositeDisposable.add(it)
        }
    }

    class WebLoggerErrorHandler(private val logger: WebLogger) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            logger.e(it)
        }
    }

    class ShortcutDialogCallback(
        private val source: ShortcutPendingData.ShortcutSource,
        private val controller: ActionController,
    ) : SuperappDialog.Callback {
        /**
         * Dismissing the sheet reports the same error event to the web page as cancelling.
         */
        override fun onDismiss() {
            val browser = controller.browser
            val event = EventNames.AddToHomeScreen
            browser.sendEventObject(
                event,
                ErrorEventResult(ErrorMapper.createError(event, browser, null), 1)
            )
        }

        /**
         * Only automatic suggestions (source REQUEST) are tracked in analytics; bridge requests go
         * straight to shortcut creation.
         */
        override fun onConfirm() {
            if (source == ShortcutPendingData.ShortcutSource.REQUEST) {
                controller.presenter.getAnalyticsSession()?.trackEvent(`SchemeStat$TypeMiniAppItem`.Type.AUTO_ADD_TO_HOME_SCREEN_CLICK)
            }
            controller.createShortcut(source)
        }

        /**
         * Cancelling sends the AddToHomeScreen error event to the page through the browser.
         */
        override fun onCancel() {
            val browser = controller.browser
            val event = EventNames.AddToHomeScreen
            browser.sendEventObject(
                event,
                ErrorEventResult(ErrorMapper.createError(event, browser, null), 1)
            )
        }

    }

}
