/*
 * View helpers for visibility, size, margins, padding, scroll search and click listeners. Margin
 * and padding setters write only when a value actually changes. Reassigning layoutParams or
 * calling setPadding makes the view lay out again, so skipping unchanged values avoids extra
 * layout passes. Views whose layoutParams are not MarginLayoutParams are left untouched by the
 * margin setters, and the getters return 0 for them.
 */
package com.vk.core.extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.ui.DelayedLayoutListener
import app.ui.SafeClickListener
import app.ui.ScheduleCallback

import com.vk.core.util.ViewCache

/**
 * Not created until the first read, through cache at the end of this file.
 */
val viewCache = lazy { ViewCache() }

/**
 * A null view counts as neither visible nor gone.
 */
fun View?.isVisible(): Boolean = this != null && visibility == View.VISIBLE

fun View?.isGone(): Boolean = this != null && visibility == View.GONE

fun View.setVisibleOrGone(visibleOrGone: Boolean) {
    visibility = if (visibleOrGone) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visibleOrInvisible: Boolean) {
    visibility = if (visibleOrInvisible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * The listener is wrapped with a 0 ms delay and this view. It is not removed here, so it stays
 * registered for every later layout change.
 */
fun View.addOnLayoutChangeCallback(body: () -> Unit) {
    addOnLayoutChangeListener(DelayedLayoutListener(0L, this, body))
}

/**
 * Depth-first search that returns the first RecyclerView or NestedScrollView in child order. Any
 * other ViewGroup, including ViewPager, is searched through its children. A leaf view that matches
 * neither type gives null.
 */
fun View.findScrollableView(): View? {
    if (this is RecyclerView) {
        return this
    }
    if (this is ViewPager) {
        adapter
    }
    if (this is NestedScrollView) {
        return this
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val result = view.findScrollableView()
            if (result != null) return result
        }
    }
    return null
}

/**
 * The view must already have layoutParams, for example from inflation or from being added to a
 * parent. Assigning them back is what applies the new size.
 */
fun View.setSize(width: Int, height: Int) {
    val params = layoutParams
    params.width = width
    params.height = height
    layoutParams = params
}

fun View.setHeight(height: Int) {
    val params = layoutParams
    params.height = height
    layoutParams = params
}

/**
 * Uses the measured size, so before the first measure pass the rectangle is empty. For example, a
 * view at (10, 20) measured at 100×40 gives Rect(10, 20, 110, 60).
 */
fun TextView.getBoundsOnScreen(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + measuredWidth, location[1] + measuredHeight)
}

/**
 * A null view or params without margins gives 0.
 */
fun View?.getMarginStart(): Int {
    val viewCompat = this?.layoutParams as? ViewGroup.MarginLayoutParams
    return viewCompat?.marginStart ?: 0
}

fun View?.getMarginEnd() =
    (this?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

fun View.getTopMargin() =
    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

fun View.getBottomMargin() =
    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

fun View.setMarginStart(value: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null && params.marginStart != value) {
        params.marginStart = value
        layoutParams = params
    }
}

/**
 * Skips setPadding when the value is unchanged, because setPadding would otherwise trigger a
 * relayout.
 */
fun View.setPaddingTop(value: Int) {
    if (value == paddingTop) return

    setPadding(paddingLeft, value, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(value: Int) {
    if (value == paddingBottom) return

    setPadding(paddingLeft, paddingTop, paddingRight, value)
}

fun View.setMarginEnd(value: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null && params.marginEnd != value) {
        params.marginEnd = value
        layoutParams = params
    }
}

fun View.setTopMargin(value: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null && params.topMargin != value) {
        params.topMargin = value
        layoutParams = params
    }
}

/**
 * Writes only when the bottom margin differs; any other kind of params is ignored.
 */
fun View.setBottomMargin(value: Int) {
    val params = layoutParams
    when {
        params is ViewGroup.MarginLayoutParams && params.bottomMargin != value -> {
            params.bottomMargin = value
            layoutParams = params
        }
        params is FrameLayout.LayoutParams && params.bottomMargin != value -> {
            params.bottomMargin = value
            layoutParams = params
        }
    }
}

/**
 * All four margins are written in one pass, and only if at least one differs. One layoutParams
 * assignment then applies them together.
 */
fun View.setMargins(marginStart: Int, topMargin: Int, marginEnd: Int, marginBottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null
        && (params.marginStart != marginStart ||
            params.topMargin != topMargin ||
            params.marginEnd != marginEnd ||
            params.bottomMargin != marginBottom)
    ) {
        params.marginStart = marginStart
        params.topMargin = topMargin
        params.marginEnd = marginEnd
        params.bottomMargin = marginBottom
        layoutParams = params
    }
}

/**
 * A null onClick clears the click listener. Otherwise the handler is wrapped in ScheduleCallback
 * with delayMs, which defaults to 400 ms.
 */
fun View.setThrottledClickWithDelay(delayMs: Long = 400L, onClick: ((View) -> Unit)?) {
    setOnClickListener(onClick?.let {
        ScheduleCallback(delayMs, it)
    })
}

fun View.setThrottledClick(onClick: ((View) -> Unit)?) {
    setThrottledClickWithDelay(onClick = onClick)
}

/**
 * A null listener clears the click listener instead of wrapping it.
 */
fun View.setOnClickListenerSafe(onClick: View.OnClickListener?) {
    setOnClickListener(onClick?.let { SafeClickListener(it) })
}

/**
 * The first read creates the shared ViewCache, and later reads return the same instance.
 */
inline val cache
    get() = viewCache.value
