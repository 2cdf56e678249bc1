/*
 * Passes every value that its observed LiveData emits, null included, to callback.
 */
package games.my.cloud.feature_tariff.current

import androidx.lifecycle.Observer

class TariffCurrentObserver(val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
