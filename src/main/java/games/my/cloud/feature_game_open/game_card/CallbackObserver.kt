package games.my.cloud.feature_game_open.game_card

import androidx.lifecycle.Observer

// kind 0 is used by the game card screen, any other value by the tariff picker
class CallbackObserver<T>(private val kind: Int, private val callback: (T) -> Unit) :
    Observer<T> {
    /**
     * Both branches forward the value unchanged, so kind has no effect on delivery.
     */
    override fun onChanged(value: T) {
        with(kind) {
            when (this) {
                0 -> callback(value)
                else -> callback(value)
            }
        }
    }
}
