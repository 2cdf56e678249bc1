/*
 * Context helpers for colors, theme attributes, drawables, plural strings and starting activities.
 * Theme lookups all resolve into one per-thread TypedValue. getThemeColor and getTintedDrawable
 * both read the resolved value through getThemeAttrData. startActivitySafely uses getActivity to
 * unwrap ContextWrapper layers and find an Activity before launching.
 */
package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes

import games.my.cloud.tv.R

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Each thread gets its own TypedValue, which is reused by every resolveAttribute call on that
 * thread. Each call overwrites it, so its fields must be read right after resolving and before the
 * next lookup.
 */
val typedValueHolder = object : ThreadLocal<TypedValue>() {
    override fun initialValue() = TypedValue()
}

/**
 * Does nothing unless the drawable is a LayerDrawable with a layer whose id is R.id.layer_icon.
 * SRC_ATOP paints the color only where that layer is opaque, so the icon keeps its shape.
 */
fun tintLayerIcon(drawable: Drawable?, @ColorInt color: Int) {
    val layerDrawable = drawable as? LayerDrawable
    layerDrawable?.findDrawableByLayerId(R.id.layer_icon)
        ?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
}

@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

/**
 * mutate() gives the drawable its own state, so the tint does not spread to other drawables loaded
 * from the same resource. The !! throws if the resource cannot be loaded. If the attribute does
 * not resolve, the tint is 0.
 */
fun Context.getTintedDrawable(@DrawableRes resId: Int, @AttrRes tintArrtid: Int): Drawable {
    val color = getThemeAttrData(tintArrtid)
    val wrappedDrawable: Drawable? = AppCompatResources.getDrawable(this, resId)
    val drawable = wrappedDrawable!!.mutate()
    DrawableCompat.setTint(drawable, color)
    return drawable
}

/**
 * quantity is passed twice: once to choose the plural form and once as the format argument. For
 * example, quantity 3 picks the "other" form in English and fills its %d with 3.
 */
fun Context.getPluralString(@PluralsRes resId: Int, quantity: Int): String {
    return resources.getQuantityString(resId, quantity, quantity)
}

@ColorInt
fun Context.getThemeColor(@AttrRes attrResId: Int): Int {
    return getThemeAttrData(attrResId)
}

/**
 * With resolveRefs true, a theme attribute that points to a drawable resource yields that
 * resource's id. If the attribute is missing, the result is null.
 */
fun Context.getThemeDrawable(@AttrRes attrResId: Int): Drawable? {
    return if (theme.resolveAttribute(attrResId, typedValueHolder.get()!!, true)) {
        AppCompatResources.getDrawable(this, typedValueHolder.get()!!.resourceId)
    } else {
        null
    }
}

/**
 * Returns the data field of the resolved value, which holds the ARGB value for a color attribute.
 * If the attribute is not in the theme, the result is 0.
 */
fun Context.getThemeAttrData(@AttrRes attrResId: Int): Int {
    return if (theme.resolveAttribute(attrResId, typedValueHolder.get()!!, true)) {
        typedValueHolder.get()!!.data
    } else 0
}

/**
 * Launching from the nearest Activity keeps the new screen in that Activity's task.
 */
fun Context.startActivitySafely(intent: Intent) {
    val activity = getActivity(this)
    // Started outside of an activity, the intent needs its own task
    if (activity == null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    (activity ?: this).startActivity(intent)
}

/**
 * Follows baseContext through wrappers until it reaches an Activity or a non-wrapper. For example,
 * a ContextThemeWrapper around an Activity returns that Activity, while an application context
 * returns null.
 */
fun getActivity(context: Context): Activity? {
    var ctx = context
    while (ctx !is Activity && ctx is ContextWrapper) {
        ctx = ctx.baseContext
    }
    return if (ctx is Activity) ctx else null
}

/** Starts [intent] from [context] (the call form the auth pages use; see [startActivitySafely]). */
fun startActivity(context: Context, intent: Intent) = context.startActivitySafely(intent)
