/*
 * Forwards each value a LiveData emits, null included, to the callback.
 */
package games.my.cloud.feature_tariff.buy_on_web

import androidx.lifecycle.Observer

class BuyOnWebObserver(
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }

}
