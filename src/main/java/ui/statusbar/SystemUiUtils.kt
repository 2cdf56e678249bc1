/*
 * Turns the light status bar and light navigation bar appearance on or off for a window, and tells
 * the caller whether anything changed so it can redo layout and insets. Both setters follow the
 * same steps: enabling also makes the window draw its own bar backgrounds, while disabling only
 * clears the light bit. setSystemUiFlag makes the bit change and reports whether the value moved.
 */
package ui.statusbar

import android.view.View
import android.view.Window
import android.view.WindowManager

object SystemUiUtils {

    fun setLightStatusBar(window: Window, lightStatusBarColor: Boolean): Boolean {
        var needApplyInsets = false
        if (lightStatusBarColor) {
            // The light flag takes effect only on a window that draws system bar backgrounds and
            // is not translucent, so both window flags are fixed first, and each fix counts as a
            // change.
            val transparentStatusBarEnabled = (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
            if (transparentStatusBarEnabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                needApplyInsets = true
            }

            val barBackgroundsNotDrawn = (window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0
            if (barBackgroundsNotDrawn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                needApplyInsets = true
            }

            val changed = window.decorView.setSystemUiFlag(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true
            )
            return needApplyInsets || changed
        } else {
            // Disabling leaves the translucent and bar-background window flags as they are.
            return window.decorView.setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false)
        }
    }

    fun setLightNavigationBar(window: Window, lightNavigationBarColor: Boolean): Boolean {
        var needApplyInsets = false
        if (lightNavigationBarColor) {
            // Same steps as the status bar version, using the navigation translucency flag.
            val transparentNavigationBarEnabled = (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
            if (transparentNavigationBarEnabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                needApplyInsets = true
            }

            val barBackgroundsNotDrawn = (window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0
            if (barBackgroundsNotDrawn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                needApplyInsets = true
            }

            val changed = window.decorView.setSystemUiFlag(
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, true
            )
            return needApplyInsets || changed
        } else {
            return window.decorView.setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, false)
        }
    }

    fun View.setSystemUiFlag(flag: Int, enable: Boolean): Boolean {
        var newSystemUiVisibility = systemUiVisibility
        newSystemUiVisibility = if (enable) {
            newSystemUiVisibility or flag // Set flag
        } else {
            newSystemUiVisibility and flag.inv() // Clear flag
        }
        // Writes back and returns true only when a bit actually moved: with visibility 0b0101 and
        // flag 0b0010, enabling writes 0b0111 and returns true, and enabling again returns false.
        if (systemUiVisibility != newSystemUiVisibility) {
            systemUiVisibility = newSystemUiVisibility
            return true
        } else {
            return false
        }
    }

}
