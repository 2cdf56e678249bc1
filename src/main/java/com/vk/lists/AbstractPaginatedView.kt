package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list's frame: the list itself and an empty view shown once a load has ended with no
 * rows. Subclasses make both views.
 */
abstract class AbstractPaginatedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Builds the list's layout manager: a vertical list unless told otherwise. */
    class LayoutManagerBuilder(private val view: AbstractPaginatedView) {
        var orientation = RecyclerView.VERTICAL

        fun build(): RecyclerView.LayoutManager = LinearLayoutManager(view.context, orientation, false)
    }

    protected val emptyView: View by lazy(LazyThreadSafetyMode.NONE) {
        createEmptyView(context, attrs).also {
            it.visibility = GONE
            addView(it, createViewLayoutParams())
        }
    }

    private val attrs = attrs

    abstract fun createEmptyView(context: Context, attrs: AttributeSet?): View

    abstract fun createViewLayoutParams(): LayoutParams

    abstract fun setLayoutManagerFromBuilder(builder: LayoutManagerBuilder)

    /** Shows the empty view in place of the list, or the list again. */
    fun showEmpty(empty: Boolean) {
        emptyView.visibility = if (empty) VISIBLE else GONE
    }
}
