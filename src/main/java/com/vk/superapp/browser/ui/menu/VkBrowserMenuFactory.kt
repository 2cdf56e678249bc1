/*
 * Builds the mini app's menu as a RecyclerView inside a modal bottom sheet each time show is
 * called, and handles its clicks, since this object is the adapter's three listeners. The sheet
 * reference is kept so that both click handlers close the menu before acting. Buttons are matched
 * by the three HorizontalAction fields and rows by resource id. The notification flag starts from
 * the current app and changes only through setNotificationEnabled. It picks both the notification
 * row's label and what a click on that row does.
 */
package com.vk.superapp.browser.ui.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.ApiConfig
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter
import com.vk.superapp.browser.internal.ui.menu.action.ActionMenuListener
import com.vk.superapp.browser.internal.ui.menu.action.HorizontalAction
import com.vk.superapp.browser.internal.ui.menu.action.HorizontalActionListener
import com.vk.superapp.browser.internal.ui.menu.action.MenuAdapter
import com.vk.superapp.browser.internal.ui.menu.action.MenuItem2
import com.vk.superapp.browser.internal.ui.menu.action.OtherAction
import com.vk.superapp.browser.internal.ui.menu.action.OtherActionListener
import com.vk.superapp.browser.internal.ui.shortcats.HomeScreenBox
import com.vk.superapp.browser.ui.FavoritesBox
import com.vk.superapp.browser.ui.SharingControllerFactory
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import games.my.cloud.tv.R

/**
 * The "…" menu of a running mini app, opened by the page's menu button: a sheet with the app's header, a row of
 * buttons (favourites, share, home screen) and rows (notifications, copy link). The items the page turned off
 * (VKWebAppShowActionMenu's "disabled_actions": "add_to_favorites", "share", "add_to_home_screen", "notifications",
 * "copy") are left out. [menuDidTapped] runs each time the menu opens.
 */
internal class VkBrowserMenuFactory(
    private val context: Context,
    private val presenter: VkUiPresenter?,
    private val browserView: VkBrowserView,
    private val view: VkBrowserView,
    private val menuDidTapped: () -> Unit
) : ActionMenuListener, OtherActionListener, HorizontalActionListener {

    /**
     * These exact instances go into the button row, and onHorizontalActionClick matches the
     * clicked action against them.
     */
    private val fave = HorizontalAction(R.string.vk_mini_app_menu_fave, R.drawable.vk_icon_add_24)
    private val share = HorizontalAction(R.string.vk_apps_share, R.drawable.vk_icon_share_outline_28)
    private val home = HorizontalAction(R.string.vk_mini_app_menu_add_to_home, R.drawable.ic_play_home)

    /** Whether the app may send notifications now (see [setNotificationEnabled]). */
    private var notificationEnabled = presenter?.getCurrentApp()?.notificationsAllowed == true

    /**
     * Set by show and read by both click handlers; it stays null until the first show, so before
     * that a click closes nothing.
     */
    private var sheet: ModalBottomSheet? = null

    /** The page's address others open the app by. */
    private val link: String get() = "https://${ApiConfig.host}/app${presenter?.getCurrentApp()?.id}"

    /**
     * Only the flag changes; a menu already on screen keeps its old label until show builds it
     * again.
     */
    fun setNotificationEnabled(enabled: Boolean) {
        notificationEnabled = enabled
    }

    /** Opens the menu over the app's screen. */
    fun show() {
        // With no current app nothing is shown and menuDidTapped is not called.
        val app = presenter?.getCurrentApp() ?: return
        menuDidTapped()
        // Disabled actions come only from a VkBrowserFragment; for any other fragment the set is
        // empty and every item is shown.
        val disabled = (view.fragment as? VkBrowserFragment)?.disabledMenuActions.orEmpty()
        val items = mutableListOf<MenuItem2>(MenuItem2.Header(app.title, app.icon.getSize(ICON_SIZE).url, false))
        // The order stays favourites, share, home; for example, with "share" disabled the row
        // holds fave and home.
        val buttons = listOf("add_to_favorites" to fave, "share" to share, "add_to_home_screen" to home)
            .filter { it.first !in disabled }.map { it.second }
        // When all three are disabled the row is left out rather than shown empty.
        if (buttons.isNotEmpty()) items.add(MenuItem2.HorizontalActions(buttons))
        if ("notifications" !in disabled) {
            // The label offers the opposite of the current state: with notifications enabled the
            // row offers to turn them off.
            val title = if (notificationEnabled) R.string.vk_mini_app_menu_notifications_off else R.string.vk_mini_app_menu_notifications_on
            // The row's id is the resource id as a Long, which onOtherActionClick matches against.
            items.add(MenuItem2.OtherActions(OtherAction(title, R.drawable.vk_icon_notification_outline_56, R.attr.vk_icon_secondary, R.id.vk_mini_app_notification.toLong()), false))
        }
        if ("copy" !in disabled) {
            items.add(MenuItem2.OtherActions(OtherAction(R.string.vk_mini_app_menu_copy, R.drawable.vk_icon_copy_outline_28, R.attr.vk_icon_secondary, R.id.vk_mini_app_copy.toLong()), false))
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // This object is passed as each of the adapter's three listeners.
            adapter = MenuAdapter(this@VkBrowserMenuFactory, this@VkBrowserMenuFactory, this@VkBrowserMenuFactory).also { it.items = items }
        }
        // A new sheet is built on every call, and the reference now points at this newest one.
        sheet = ModalBottomSheet.BaseBuilder.setCustomView(ModalBottomSheet.Builder(context), list).show(TAG)
    }

    override fun menuStyle(): Any? = null

    override fun onHorizontalActionClick(action: HorizontalAction) {
        sheet?.dismiss()
        // The sheet is dismissed before the app check, so a click still closes the menu when no
        // app is current.
        val app = presenter?.getCurrentApp() ?: return
        when (action) {
            fave -> FavoritesBox(browserView.bridge).add()
            share -> SharingControllerFactory(view).invoke().share(app, link, false)
            home -> HomeScreenBox(browserView.bridge).show()
        }
    }

    override fun onOtherActionClick(action: OtherAction) {
        sheet?.dismiss()
        when (action.itemId) {
            // Reads the flag as it is now, the same value that chose the row's label when the menu
            // was built.
            R.id.vk_mini_app_notification.toLong() -> if (notificationEnabled) view.denyNotifications() else view.allowNotifications()
            R.id.vk_mini_app_copy.toLong() -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has no label and holds the link built from the API host and the current
                // app's id.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
                Toast.makeText(context, R.string.vk_mini_app_menu_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun openAboutModal() = Unit

    companion object {
        const val TAG = "vk_browser_menu"
        private const val ICON_SIZE = 72
    }
}
