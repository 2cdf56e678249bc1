package games.my.cloud.feature_tariff.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.base.extentions.dpToPx
import kotlin.math.abs

/**
 * An extension to [LinearLayoutManager] that scales and fades items by their distance to the horizontal center
 */
class ScaleLayoutManager(
    context: Context,
    scaleDisabled: Boolean
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    // scale transform
    private val minScale = 0.4f
    private val scaleDistance = dpToPx(30)
    private val scaleDisabled = scaleDisabled
    /** Adapter position of the latest item scaled above [minScale] */
    var centerPosition = 0

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // After layout the constructor flag decides whether scaling is applied.
        applyScaleEffect(scaleDisabled)
    }

    fun applyScaleEffect(scaleDisabled: Boolean) {
        val horizontalCenter = width / 2f
        val childNum = childCount

        for (i in 0 until childNum) {
            val child = getChildAt(i)!!
            val childCenter = (child.left + child.right) / 2f
            val distanceToCenter = abs(childCenter - horizontalCenter)
            val scale = if (distanceToCenter < scaleDistance && !scaleDisabled) {
                // Scale falls linearly from 1 at the center to minScale at scaleDistance. Halfway
                // it is 0.4 + 0.5 * 0.6 = 0.7.
                minScale + (1 - distanceToCenter / scaleDistance) * (1f - minScale)
            } else {
                minScale
            }

            // Save the position of the central element
            if (scale != minScale)
                // This is an adapter position, not a child index. If several children are in
                // range, the highest position wins.
                centerPosition = getPosition(child)

            child.scaleX = scale
            child.scaleY = scale
            // Alpha follows scale, so items away from the center are drawn at 40% opacity.
            child.alpha = scale
            child.alpha = scale
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scroll = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == RecyclerView.HORIZONTAL)
            // Scrolling always scales, even when scaleDisabled was passed in.
            applyScaleEffect(false)
        return scroll
    }
}
