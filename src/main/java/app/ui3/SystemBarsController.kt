package app.ui3

import android.content.res.Configuration
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * Status and navigation bar look of a full-screen fragment: light bars on a light theme, dark on a
 * night theme, applied while the fragment is shown. Subclasses change what each bar does.
 */
open class SystemBarsController(private val fragment: Fragment) {

    private val isLightTheme: Boolean
        get() = (fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES

    /** Draws the fragment under the system bars and applies their style. */
    fun setupEdgeToEdge(view: View) {
        fragment.activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        ViewCompat.requestApplyInsets(view)
        applyStyles()
    }

    /** Applies the style again when the fragment is shown. */
    fun updateSystemBars(hidden: Boolean) {
        if (!hidden) applyStyles()
    }

    fun refreshInsets() {
        if (fragment.isHidden) return
        fragment.view?.let { ViewCompat.requestApplyInsets(it) }
        applyStyles()
    }

    private fun applyStyles() {
        applyStatusBarStyle(isLightTheme)
        applyNavigationBarStyle(isLightTheme)
    }

    open fun applyStatusBarStyle(isStatusBarLight: Boolean) {
        setLightStatusBar(isStatusBarLight)
    }

    open fun applyNavigationBarStyle(isStatusBarLight: Boolean) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isStatusBarLight
    }

    /** Dark status bar icons when [light]. */
    fun setLightStatusBar(light: Boolean) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
