/*
 * Wraps a lambda as a LiveData Observer that receives every value.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import androidx.lifecycle.Observer

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) = callback(t)
}
