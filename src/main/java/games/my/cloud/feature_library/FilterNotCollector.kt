package games.my.cloud.feature_library

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value downstream only when it is a non-empty string.
 */
class FilterNotCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes a String or null; any other value type throws ClassCastException.
        val url = value as String?
        if (!url.isNullOrEmpty()) {
            downstream.emit(value)
        }
    }
}
