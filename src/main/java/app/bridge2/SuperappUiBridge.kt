package app.bridge2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import superapp.api.dto.WebAppEmbeddedUrl

/**
 * Helpers for visual components.
 */
interface SuperappUiBridge {
    /**
     * Opens a mini-app.
     * @param application instance of [WebApiApplication] class which describes the app to open
     * @param launchData where to open it; without it, the app's own page
     * @param listener mini-app lifecycle events listener; without it, no one is told
     */
    fun openApp(
        application: WebApiApplication,
        launchData: WebAppEmbeddedUrl?,
        referrer: Long,
        id: Int?,
        listener: LoadListener?
    ) {
        (this as StackSuperrappUiRouter<*>).openApp(
            application, launchData ?: WebAppEmbeddedUrl(application.webViewUrl.orEmpty(), null), id,
            listener ?: object : LoadListener {
                override fun onStart() {}
                override fun onFailure() {}
                override fun onSuccess() {}
                override fun onBackground() {}
            }
        )
    }

    /**
     * @param context context used to build a intent to open a browser
     * @param url source url to open
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A context that is no activity can only start one in a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Nothing is shared without content; the pages share through their own commands. */
    fun showShare(context: Context) {}

    /**
     * Adds a shortcut to the home screen.
     * @param title title that describes the shortcut
     * @param subtitle sub-title that describes the shortcut
     */
    fun addHomeScreenShortcut(webImageUrl: String, title: String, subtitle: String) {}

    /** Opens the account verification screen of the given service. */
    fun showVerificationAccount(context: Context?, service: String)

    /** Opens VK Pay for the app's action with its parameters. */
    fun openVkPay(appId: String?, action: String?, params: String)

    /** Opens the SDK's debug logs. */
    fun showDebugLogs(context: Context)

    /** Shows an alert of the mini-app (the router's own takes the title, message and its parameters). */
    fun showAlert(title: String?, message: String?, params: String)

    /** Shows the bridge's screen in the given context. */
    fun show(context: Context?)

    interface Marker

    /**
     * Listens whether a page should be closed.
     */
    fun interface DismissListener {
        /**
         * Performed when a page is about to be closed.
         */
        fun dismiss()
    }

    /**
     * Listens events related to confirmation window.
     */
    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    /**
     * Listens mini-apps events.
     */
    interface LoadListener {
        /**
         * Performed when loading has started.
         */
        fun onStart()

        /**
         * Performed when loading was failed for some reason.
         */
        fun onFailure()

        /**
         * Performed when loading was finished successfully.
         */
        fun onSuccess()

        /**
         * Performed when there is no screen to open the mini-app from.
         */
        fun onBackground()
    }

    /**
     * Listens events related to selection window.
     */
    interface SelectListener {
        fun onSelect()
        fun onItems(list: List<String>)

        /** The permission the selection needs is granted: go on with it. */
        fun onPermissionGranted() = onSelect()

        /** The permission is denied: the selection ends with the denied permissions. */
        fun onPermissionDenied(permissions: List<String>) = onItems(permissions)
    }

    /**
     * Listens events related to alert window.
     */
    interface AlertListener {
        fun onDismiss()
        fun onAction(action: VkAlertData.AlertAction)
    }
    /**
     * The data subclasses compare by value, so two events built with equal fields are equal. The
     * object subclasses are single shared instances and carry no data.
     */
    sealed class UiEvent {
        data class GroupMessageEvent(val group: WebGroup) : UiEvent()
        data class GroupJoinEvent(val group: WebGroup) : UiEvent()
        data class HomeScreenShortcutEvent(val imageUrl: String, val title: String, val subTitle: String) : UiEvent()
        data class RecommendationEvent(val title: String, val subtitle: String) : UiEvent()
        object CloseEvent : UiEvent()
        object DismissEvent : UiEvent()
        object ResetEvent : UiEvent()
    }
}
