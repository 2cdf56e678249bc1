package games.my.cloud.feature_tariff.adapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    // Averages the start- and end-snapped offsets so the target view ends up centered.
    override fun i(snapPreference: Int, view: View): Int {
        val start = super.i(-1, view)
        val end = super.i(1, view)
        return (end + start) / 2
    }
}
