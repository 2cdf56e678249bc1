@file:JvmName("ViewVisibilityExtKt")

package com.vk.core.extensions

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Visibility, click and margin helpers that the com.vk UI code calls in extension and in plain
 * function form.
 */
@get:JvmName("isVisibleProperty")
@set:JvmName("setVisibleProperty")
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

@JvmName("hideView")
fun hide(view: View?) {
    view?.visibility = View.GONE
}

/**
 * A null listener clears the click listener.
 */
fun View.click(onClick: ((View) -> Unit)?) {
    setOnClickListener(onClick?.let { body -> View.OnClickListener { body(it) } })
}

fun View.setOnClick(listener: View.OnClickListener?) {
    setOnClickListener(listener)
}

fun View.setOnClick(onClick: (View) -> Unit) {
    setOnClickListener { onClick(it) }
}

@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        getColor(value.resourceId)
    } else {
        value.data
    }
}

@ColorInt
fun resolveColor(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)

fun View.setMarginTop(value: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.topMargin != value) {
        params.topMargin = value
        layoutParams = params
    }
}

fun View.setMarginBottom(value: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.bottomMargin != value) {
        params.bottomMargin = value
        layoutParams = params
    }
}

/**
 * Moves the view down by offset pixels through its top margin.
 */
fun View.setTopOffset(offset: Int) {
    setMarginTop(offset)
}

/**
 * One shared throttle for taps: busy for CLICK_THROTTLE_MS after the last tap that was let
 * through.
 */
class ClickThrottler internal constructor() {
    private var lastAccepted = 0L

    @Synchronized
    fun isBusy(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (lastAccepted != 0L && now - lastAccepted < CLICK_THROTTLE_MS) return true
        lastAccepted = now
        return false
    }

    companion object {
        const val CLICK_THROTTLE_MS = 400L
        internal val shared = ClickThrottler()
    }

    /** isBusy under the name the link handlers call: true drops this click. */
    fun shouldSkip(): Boolean = isBusy()
}

fun throttler(): ClickThrottler = ClickThrottler.shared

/** visible() under its short name. */
fun View.y() = visible()

/** gone() under its short name. */
fun View.k() = gone()

/** getTintedDrawable under its short name. */
fun Context.c(resId: Int, @AttrRes tintAttr: Int) = getTintedDrawable(resId, tintAttr)

/** The same, called with the context as its first argument. */
@JvmName("tintedDrawable")
fun c(context: Context, resId: Int, @AttrRes tintAttr: Int) = context.getTintedDrawable(resId, tintAttr)

@ColorInt
fun resolveColorAttr(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)

@ColorInt
fun resolveColorByAttr(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)

@ColorInt
fun colorFromAttr(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)

/** The activity this context is or wraps, or null. */
fun Context.findActivity(): android.app.Activity? = getActivity(this)

/** findActivity under its short name. */
fun Context.i(): android.app.Activity? = getActivity(this)

fun Context.startActivitySafe(intent: android.content.Intent) = startActivitySafely(intent)

/** Shows the view (visible) or takes it out of the layout (gone), under its short name. */
fun View.A(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** setOnClick under the name the sheets and auth screens call. */
fun View.setClickListener(onClick: (View) -> Unit) = setOnClickListener(onClick)

/** The shared click throttler, under the name the terms links call. */
fun clickDebouncer(): ClickThrottler = ClickThrottler.shared

/** A click listener that drops repeated taps (see [setThrottledClick]). */
fun View.setSafeClickListener(onClick: (View) -> Unit) = setThrottledClick(onClick)

fun View.setClickHandler(onClick: (View) -> Unit) = setOnClickListener(onClick)

fun View.makeGone() = gone()

fun View?.isViewGone(): Boolean = isGone()

/** Lays the view out and draws it again. */
fun View.refresh() {
    requestLayout()
    invalidate()
}

/** Sets the top margin of [view] ([margin] px); the error views of the sign-in sheets call it. */
fun setMargin(margin: Int, view: View) = view.setMarginTop(margin)

fun updateMargin(margin: Int, view: View) = view.setMarginTop(margin)

/** The plural of [resId] for [count], with the count as its argument. */
fun pluralString(context: Context, resId: Int, count: Int): String = context.getPluralString(resId, count)

/** The drawable of [resId] for this context's theme (vector drawables included), or null. */
fun Context.drawable(resId: Int): android.graphics.drawable.Drawable? =
    androidx.appcompat.content.res.AppCompatResources.getDrawable(this, resId)

/** resolveColor(attr, context) under its short name. */
@ColorInt
fun g(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)
