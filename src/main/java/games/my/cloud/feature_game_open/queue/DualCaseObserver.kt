/*
 * Relays each observed LiveData value to the callback unchanged, whatever value kind holds.
 */
package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.Observer

class DualCaseObserver(val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (kind == 0) {
            callback.invoke(t)
        } else {
            callback.invoke(t)
        }
    }
}
