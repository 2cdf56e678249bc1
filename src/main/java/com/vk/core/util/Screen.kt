package com.vk.core.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * Screen metrics of the device: dp and sp conversions, density and display size.
 * b and dpToPx are other names of dp; a is the density, c the display metrics, d the display size.
 */
object Screen {

    @JvmStatic
    fun c(): DisplayMetrics = Resources.getSystem().displayMetrics

    @JvmStatic
    fun density(): Float = c().density

    @JvmStatic
    fun a(): Float = density()

    @JvmStatic
    fun dp(value: Int): Int = (value * density()).roundToInt()

    @JvmStatic
    fun dp(value: Float): Int = (value * density()).roundToInt()

    @JvmStatic
    fun b(value: Int): Int = dp(value)

    @JvmStatic
    fun b(value: Float): Int = dp(value)

    @JvmStatic
    fun dpToPx(value: Int): Int = dp(value)

    @JvmStatic
    fun sp(value: Int): Int = (value * c().scaledDensity).roundToInt()

    @JvmStatic
    fun displaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun d(context: Context): Point = displaySize(context)

    /** A screen is wide from the large size class (tablets) up. */
    @JvmStatic
    fun isWideScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}
