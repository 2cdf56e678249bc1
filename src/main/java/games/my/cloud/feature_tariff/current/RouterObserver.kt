package games.my.cloud.feature_tariff.current

import androidx.lifecycle.Observer

// Shared by the current tariff screen (marker 0) and the tariff type picker screen.
class RouterObserver(val marker: Int, val callback: (Any?) -> Unit) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Every marker, 0 or otherwise, ends in the same callback call.
        when (marker) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
