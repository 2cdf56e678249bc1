package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Activity
import android.content.Intent
import androidx.core.graphics.drawable.IconCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import app.bridge.errors.ErrorMapper
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.core.extensions.findActivity
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.ADD_TO_HOME_SCREEN
import com.vk.superapp.browser.internal.bridges.js.AddToHomeScreenBridgeMethod
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.sendSuccess
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import dialogconfig.PermissionDialogConfig
import errors.ReasonUserDenied
import errors.VkWebAppRequest
import games.my.cloud.tv.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import util.EventPayload
import java.util.UUID

/**
 * The page's VKWebAppAddToHomeScreen, the route of ActionController (requestAddToHomeScreen, its dialog and
 * createShortcut) through the built bridge: the confirm sheet of the current app; confirmed, a web_app_<id>_<uuid>
 * shortcut that opens [ShortcutActivity] for the app is pinned and the page hears {"result": true}; declined or
 * dismissed, the page gets the AddToHomeScreen error (user denied); a launcher that pins nothing, UNSUPPORTED_PLATFORM.
 * The shortcut carries the app's icon at the launcher's size (see LauncherIconProvider); one that fails to load leaves
 * the launcher's default icon.
 */
internal class HomeScreenBox(private val bridge: JsVkBrowserCoreBridge) : PermissionDialogConfig.Callback {
    private val method = AddToHomeScreenBridgeMethod()

    fun show() {
        val activity = bridge.findContext()?.findActivity() ?: return onCancel()
        val app = bridge.host?.getCurrentApp() ?: return onCancel()
        val title = activity.getString(if (app.isHtmlGame) R.string.vk_apps_add_game_to_home_screen_shortcut_title else R.string.vk_apps_add_app_to_home_screen_shortcut_title, app.title)
        val subtitle = activity.getString(if (app.isHtmlGame) R.string.vk_apps_add_game_to_home_screen_shortcut_subtitle else R.string.vk_apps_add_app_to_home_screen_shortcut_subtitle)
        (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).showPermissionSheet(
            SuperappUiBridge.UiEvent.HomeScreenShortcutEvent(app.icon.getImageByWidth(Screen.dp(72))?.url ?: "", title, subtitle), this)
    }

    override fun onAccept() {
        val activity = bridge.findContext()?.findActivity() ?: return onCancel()
        val app = bridge.host?.getCurrentApp() ?: return onCancel()
        LauncherIconProvider(app, activity).get().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pin(activity, app, it.icon) }, { pin(activity, app, null) })
    }

    private fun pin(activity: Activity, app: WebApiApplication, icon: IconCompat?) {
        val intent = Intent(activity, ShortcutActivity::class.java).putExtra("app_id", app.id)
            .setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("ref", "home_screen")
        val shortcut = ShortcutInfoCompat.Builder(activity, "web_app_${app.id}_${UUID.randomUUID()}")
            .setShortLabel(app.title).setLongLabel(app.title).setIntent(intent).apply { icon?.let { setIcon(it) } }.build()
        if (!ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) return bridge.sendMethodNotSupported(ADD_TO_HOME_SCREEN)
        bridge.sendSuccess(method.eventName, EventPayload("VKWebAppAddToHomeScreenResult", EventPayload.Result(true, null)))
    }

    override fun onDecline() = onCancel()

    override fun onCancel() = bridge.respond(method.eventName, method.createHandler(
        VkWebAppRequest(VkWebAppRequest.Reason.UserDenied(ReasonUserDenied()), bridge.B(method.eventName), 1)))
}
