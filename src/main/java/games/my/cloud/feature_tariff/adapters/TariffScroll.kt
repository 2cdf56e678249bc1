/*
 * Starts a smooth scroll that centres the given position. It does nothing if the RecyclerView has
 * no layout manager, and it does not clamp the position.
 */
package games.my.cloud.feature_tariff.adapters

import androidx.recyclerview.widget.RecyclerView

object TariffScroll {
    fun scrollToPosition(
        position: Int,
        view: RecyclerView
    ) {
        val smoothScroller = CenterSmoothScroller(view.context)
        smoothScroller.targetPosition = position
        view.layoutManager?.startSmoothScroll(smoothScroller)
    }
}
