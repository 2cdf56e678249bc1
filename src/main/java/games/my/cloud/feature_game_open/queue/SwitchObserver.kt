package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.Observer

/**
 * Every change, null included, goes to callback unchanged.
 */
class SwitchObserver(val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // kind marks the screen that registered the observer; every kind forwards the value as is
        if (kind == 0) {
            callback.invoke(t)
        } else if (kind == 1) {
            callback.invoke(t)
        } else {
            callback.invoke(t)
        }
    }
}
