package games.my.cloud.feature_tariff.adapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    // Averages the start- and end-snapped offsets so the target view ends up centered.
    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        val start = super.calculateDxToMakeVisible(view, -1)
        val end = super.calculateDxToMakeVisible(view, 1)
        return (end + start) / 2
    }
}
