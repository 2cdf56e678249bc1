/*
 * An Observer that hands each value it receives to callback. kind picks a branch, and every branch
 * forwards the value unchanged, null included.
 */
package games.my.cloud.feature_settings.main

import androidx.lifecycle.Observer

class ForwardingObserver(private val kind: Int,
                         private val callback: (Any?) -> Unit)
    : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // kind 0 serves SettingsMainFragment, any other value TariffCurrentFragment
        when (kind) {
            0 -> {
                callback(data)
            }
            else -> {
                callback(data)
            }
        }
    }
}
