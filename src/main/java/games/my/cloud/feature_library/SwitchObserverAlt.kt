/*
 * Wraps a callback as a lifecycle Observer; both branches of the switcher check call the callback
 * with the value.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.Observer

class SwitchObserverAlt(private val switcher: Int, private val callback: (event: Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(event: Any?) {
        when(switcher) {
            0 -> callback(event)
            else -> callback(event)
        }
    }
}
