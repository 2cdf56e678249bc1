/*
 * Shows a paged list in a RecyclerView that it creates and adds to itself. The base view's hooks
 * are filled in here: a plain TextView is the empty view, other views get centred wrap-content
 * params, and the layout manager comes from the builder. setAdapter hands the adapter straight to
 * the RecyclerView.
 */
package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A paged list shown in a RecyclerView that fills the frame. */
open class RecyclerPaginatedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AbstractPaginatedView(context, attrs, defStyleAttr) {

    /**
     * Added in its initializer with MATCH_PARENT both ways, so the list fills the frame from
     * construction on.
     */
    val recyclerView: RecyclerView = RecyclerView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun createEmptyView(context: Context, attrs: AttributeSet?): View = TextView(context)

    /**
     * A view laid out with these params keeps its own size and sits centred in the frame.
     */
    override fun createViewLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    /**
     * Replaces any layout manager the RecyclerView had with a new one built from the builder.
     */
    override fun setLayoutManagerFromBuilder(builder: LayoutManagerBuilder) {
        recyclerView.layoutManager = builder.build()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }
}
