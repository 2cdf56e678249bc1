package spacing

import android.view.View
import android.view.ViewGroup

/**
 * Sets the given margins of the view (the ones left null keep their value). A view with no
 * layout params yet gets margin params that wrap it across its parent's width.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    left?.let { params.leftMargin = it; params.marginStart = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it; params.marginEnd = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}
