/*
 * A LiveData observer that passes each value, null included, to the callback; both branches of
 * kind forward it unchanged.
 */
package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.Observer

class QueueOrNoopObserver(
    val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (kind == 0) {
            callback.invoke(t)
        } else {
            val tt = t
            callback.invoke(tt)
        }
    }
}
