/*
 * A LiveData observer that hands every value, including null, straight to the callback.
 */
package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.Observer

class QueueObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
