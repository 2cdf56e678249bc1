/*
 * Lays out a bottom sheet and drives the status bar from it. updateStatusBarStyle turns a progress
 * value into a color from setAlphaComponent(0, alpha) and an icon style, then hands both to the
 * StatusBarController. insetsHandled, set by setFitsSystemWindows, decides whether that color is
 * used or 0, and assigning a controller applies the style for progress 0 at once. The view also
 * consumes every touch that reaches its own onTouchEvent.
 */
package app.ui.sheet2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.b_2
import app.ui.util.CoercionUtils
import app.ui.util.ServiceLocator
import com.vk.core.util.Screen
import com.vk.superapp.browser.ui.slide.bottomsheet.SlideBottomSheetBehavior
import ei.StatusBarStyle
import ji.ConfigConstants
import kotlin.math.pow
import l1.ColorUtils
import app.bridge2.ThemeState
import ui.billing.BillingInsetsListener
import ui.statusbar.StatusBarController
import v1.ViewHelper

class BottomSheetLayout protected constructor() : LinearLayout(null) {
    /**
     * False while the view fits system windows and installs its own insets listener; while false,
     * the status bar color stays 0.
     */
    @JvmField
    var insetsHandled: Boolean = false
    var statusBarController: StatusBarController? = null
        set(statusBarController) {
            field = statusBarController
            this.updateStatusBarStyle(0f)
        }

    fun setMenuView(view: ConfigConstants) {
        throw NullPointerException()
    }

    fun setBottomSheet(view: View) {
        throw NullPointerException()
    }

    fun updateStatusBarStyle(progress: Float) {
        val controller = statusBarController ?: return
        val color = if (insetsHandled) {
            // The square root makes alpha climb fast early: progress 0.25 gives 0.5, times 255 is
            // 127.5, truncated to 127 before clampInt's bounds of 0 and 254.
            val alpha = CoercionUtils.clampInt(
                (CoercionUtils.clampFloat(progress.pow(0.5f), 0f, 1f) * 255).toInt(),
                0,
                254
            )
            ColorUtils.setAlphaComponent(0, alpha)
        } else {
            0
        }
        var style = "light"
        // A color of 0 keeps the light style without any brightness check.
        if (color != 0) {
            // Bright backgrounds get dark status bar icons; a transparent color follows the theme.
            val darkIcons = if (color == 0) {
                !(ServiceLocator.themeState() as ThemeState).isDark
            } else {
                !(b_2.n(color) < 0.75f)
            }
            if (darkIcons) {
                style = "dark"
            }
        }
        controller.applyStyle(
            StatusBarStyle(
                color = color,
                drawable = null,
                style = style,
            ),
            true
        )
    }

    override fun setFitsSystemWindows(fitsSystemWindows: Boolean) {
        super.setFitsSystemWindows(fitsSystemWindows)
        // When the view fits system windows, the listener takes over insets and the layout flags
        // let content extend under the status bar.
        if (ViewHelper.LegacyAccess.getFitsSystemWindows(this)) {
            insetsHandled = false
            ViewHelper.InsetsAccess.setOnApplyWindowInsetsListener(this, BillingInsetsListener(this))
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            return
        }
        insetsHandled = true
        ViewHelper.InsetsAccess.setOnApplyWindowInsetsListener(this, null)
    }

    fun behavior(): SlideBottomSheetBehavior<View>? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    fun setDraggable(draggable: Boolean) {
        behavior()?.g = draggable
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        init {
            Color.parseColor("#AA000000")
            Screen.b(16)
        }
    }
}
