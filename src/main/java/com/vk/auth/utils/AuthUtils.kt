package com.vk.auth.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import com.vk.core.util.Screen

/** Small view helpers of the sign-in screens. */
object AuthUtils {

    /** [dp] in pixels, unrounded, for drawing. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Screen.density()

    /** [dp] in whole pixels, for paddings and sizes. */
    @JvmStatic
    fun a(dp: Float): Int = Screen.dp(dp)

    /** Dark navigation bar buttons over a [light] bar, light ones over a dark bar. */
    @JvmStatic
    fun setLightNavigationBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    /**
     * Paints the status bar of the screen's activity in the theme's background colour, with dark
     * icons over a light colour.
     */
    @JvmStatic
    fun setStatusBarColorFromTheme(context: Context) {
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val window = (ctx as? Activity)?.window ?: return
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.colorBackground, value, true)) return
        val color = value.data
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            ColorUtils.calculateLuminance(color) >= 0.5
    }
}
