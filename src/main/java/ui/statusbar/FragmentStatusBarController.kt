/*
 * Applies status and navigation bar styles to the window of the fragment's host activity. The
 * window is touched only while the fragment is visible and has an activity window. Styles are kept
 * in the inherited currentStyle and pendingStyle fields so reapplyStyle can replay them. The
 * callback hears of every applyStyle and setStyleName call, even when the window is skipped.
 */
package ui.statusbar

import android.annotation.TargetApi
import androidx.compose.runtime.b_2
import androidx.fragment.app.Fragment
import com.vk.core.apps.BuildInfo
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.StatusBarStyleCallback
import theme.StatusBarStyle

@TargetApi(23)
class FragmentStatusBarController(
    fragment: VkBrowserFragment
) : StatusBarControllerBase() {

    val fragment: Fragment = fragment

    override fun applyStyle(style: StatusBarStyle, fromTop: Boolean) {
        if (fromTop) {
            currentStyle = style
            pendingStyle = null
        } else {
            pendingStyle = style
        }
        if (fragment.isVisible) {
            fragment.activity?.window?.let { activityWindow ->
                val isLight = style.styleName == "light"

                // A style named "light" clears the light-status-bar flag, and any other name sets
                // it.
                var requestLayout = SystemUiUtils.setLightStatusBar(activityWindow, isLight.not())

                style.statusBarColor?.let { statusBarColor ->
                    activityWindow.statusBarColor = statusBarColor
                }
                style.navigationColor?.let { navigationColor ->
                    requestLayout = SystemUiUtils.setLightNavigationBar(activityWindow, b_2.l(navigationColor)) or requestLayout

                    activityWindow.navigationBarColor = navigationColor
                }

                if (requestLayout) {
                    activityWindow.decorView?.requestLayout()
                    activityWindow.decorView?.requestApplyInsets()
                }
            }
        }
        // The callback is cast to StatusBarStyleCallback, so any other type set here throws.
        callback?.let { (it as StatusBarStyleCallback).onStyleChanged(style, fromTop) }
    }

    override fun setStyleName(style: String) {
        // Colors come from the current style. With no current style, they come from the window's
        // present status bar color and no navigation color, and a missing activity gives a null
        // status bar color.
        val styleObj = currentStyle?.let { StatusBarStyle(it.statusBarColor, it.navigationColor, style) }
            ?: StatusBarStyle(fragment.activity?.window?.statusBarColor, null, style)
        currentStyle = styleObj
        pendingStyle = null
        if (fragment.isVisible) {
            fragment.activity?.window?.let {
                val isLight = style != "light"
                if (SystemUiUtils.setLightStatusBar(it, isLight)) {
                    it.decorView?.requestLayout()
                    it.decorView?.requestApplyInsets()
                }
            }
        }
        callback?.let { (it as StatusBarStyleCallback).onStyleChanged(styleObj, true) }
    }

    override fun setNavigationColor(color: Int) {
        // Only the light-navigation flag changes here; the bar color and the stored styles are
        // left as they are.
        if (fragment.isVisible) {
            fragment.activity?.window?.let {
                if (SystemUiUtils.setLightNavigationBar(it, b_2.l(color))) {
                    it.decorView?.requestLayout()
                    it.decorView?.requestApplyInsets()
                }
            }
        }
    }

    override fun isVkApp(): Boolean {
        return BuildInfo.a == BuildInfo.Client.VK_APP
    }

    override fun reapplyStyle() {
        // A pending style wins and is replayed with fromTop false, so it stays pending; otherwise
        // the current style is replayed with fromTop true.
        pendingStyle?.let {
            applyStyle(it, false)
        } ?: currentStyle?.let {
            applyStyle(it, true)
        }
    }
}
