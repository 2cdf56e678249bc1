package games.my.cloud.feature_tariff.adapters

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * An extension to [LinearSnapHelper] that implements the snapping to center element item.
 * It does it by finding screen center position, calculating and comparing distance to center of
 * every children. The view with least distance to center is the one to snap to and [onPositionChanged]
 * is a function to get current selected item position.
 */
class CenterSnapHelper(
    private val onPositionChanged: (position: Int) -> Unit
) : LinearSnapHelper() {

    /** A helper with built in utilities for orientation-agnostic view calculations.
     * Should be created only with [OrientationHelper.createHorizontalHelper]*/
    var helper: OrientationHelper? = null

    /** Latest reported 'centered' item position */
    private var lastPosition = -1

    /** See [SnapHelper.findSnapView] */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // OrientationHelper is tied to one layout manager, so it is rebuilt when that manager
        // changes.
        if (helper == null || helper!!.layoutManager != layoutManager)
            helper = OrientationHelper.createHorizontalHelper(layoutManager, )
        // how many childs are displayed at current time?
        val childNum = layoutManager.childCount
        // Starting at MAX_VALUE means the first child always qualifies.
        var minDistance = Integer.MAX_VALUE
        // With no children it returns null and reports no position.
        if (childNum == 0) return null

        var closestPosition = 0
        // store the closest child to the center.
        var closestChild: View? = null
        // screen start + half screen width = center.
        val rvStart = helper!!.startAfterPadding
        // For example, 20px start padding and 1000px of space give a center of 520px.
        val center = rvStart + helper!!.totalSpace / 2

        // iterate through every shown child
        for (i in 0 until childNum) {
            val child = layoutManager.getChildAt(i)!!
            // calculate current child edge in px units
            val childStart = helper!!.getDecoratedStart(child)
            // compute child center in px
            val childCenter = childStart + helper!!.getDecoratedMeasurement(child) / 2
            // get {center of screen} - {center of child} PX
            val distance = abs(childCenter - center)
            // store the best so far (if present)
            if (distance < minDistance || i == childNum - 1 && center > helper!!.getDecoratedStart(child)) {
                // get absolute list position (item number)
                val pos = layoutManager.getPosition(child)
                closestPosition = pos
                closestChild = child
                // the first child already covers the center
                if (i == 0 && helper!!.getDecoratedStart(child) + helper!!.getDecoratedMeasurement(child) > center) {
                    break
                }
                minDistance = distance
            }
        }
        // The callback fires only on change. Because lastPosition starts at -1, the first result
        // is always reported.
        if (lastPosition != closestPosition) {
            onPositionChanged(closestPosition)
            lastPosition = closestPosition
        }
        return closestChild
    }
}
