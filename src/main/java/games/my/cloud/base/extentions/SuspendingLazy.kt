/*
 * Coroutine-friendly lazy value: the first getValue runs the initializer under a mutex, while
 * concurrent callers suspend and then receive the stored result.
 */
package games.my.cloud.base.extentions

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendingLazy<out T>(private val initializer: suspend () -> T) {

    private var initialized: Boolean = false
    private var value: @UnsafeVariance T? = null

    private val mutex = Mutex()

    suspend fun getValue(): T = mutex.withLock {
        // A separate flag lets a null result be cached. If initializer throws, initialized stays
        // false and the next call runs it again.
        if (initialized.not()) {
            @Suppress("UNCHECKED_CAST")
            value = initializer()
            initialized = true
        }
        @Suppress("UNCHECKED_CAST")
        value as T
    }
}
