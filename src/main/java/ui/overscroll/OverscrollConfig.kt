package ui.overscroll

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

class OverscrollConfig : RecyclerView.EdgeEffectFactory() {

    // how fast the view is pulled on drag
    val pullFactor: Float = 0.2f

    // same as pullFactor, but for the velocity absorbed on fling
    val absorbFactor: Float = 0.5f

    /**
     * Each edge gets its own effect, and all of them share this config's pull and absorb factors.
     */
    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return OverscrollEffect(direction, recyclerView, this, recyclerView.context)
    }

}
