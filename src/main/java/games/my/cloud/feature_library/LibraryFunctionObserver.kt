/*
 * Wraps a lambda as a lifecycle Observer that forwards every emitted value.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.Observer

class LibraryFunctionObserver(private val function: (event: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(event: Any?) { function(event) }
}
