/*
 * Adapts a plain lambda into a LiveData Observer by forwarding each changed value.
 */
package games.my.cloud.feature_feedback.eval

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
