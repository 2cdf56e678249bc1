/*
 * Forwards every LiveData value, including null, unchanged to the supplied handler.
 */
package games.my.cloud.feature_search

import androidx.lifecycle.Observer

class FilterResultObserver(private val handler: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        handler.invoke(t)
    }
}
