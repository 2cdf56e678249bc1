package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A [LinearLayoutManager] that divides the available space evenly between the items,
 * so all items get the same size along the layout orientation.
 */
class DefaultWidthSpreaderLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    /**
     * Scrolling is disabled because every child is sized to fill an equal share of the visible
     * space, so nothing ever lies off screen.
     */
    override fun canScrollVertically() = false
    override fun canScrollHorizontally() = false
    /**
     * All three ways of creating layout params apply the share size, so children get it whether
     * params come from defaults, XML or another LayoutParams.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val param = super.generateDefaultLayoutParams()
        param.applyChildSize()
        return param
    }

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(context, attrs).apply { applyChildSize() }
    }

    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val param = super.generateLayoutParams(layoutParams)
        param.applyChildSize()
        return param
    }

    /**
     * The size is read from this manager's current width or height when the params are built and
     * is not recomputed on a later resize. For example, a width of 1000 with 20 padding on each
     * side gives 960, and 960 / 4 = 240 with 4 items.
     */
    fun RecyclerView.LayoutParams.applyChildSize() {
        when (orientation) {
            HORIZONTAL -> width = (this@DefaultWidthSpreaderLayoutManager.width - paddingRight - paddingLeft).toDouble()
                .div(itemCount)
                .roundToInt()
            VERTICAL -> height = (this@DefaultWidthSpreaderLayoutManager.height - paddingBottom - paddingTop).toDouble()
                .div(itemCount)
                .roundToInt()
        }
    }
}
