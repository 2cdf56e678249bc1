package com.vk.superapp.api.contract

import func.ThrowingFunction
import listeners.SuccessListener
import objectpool.ObjectPool
import objectpool.PoolItem
import pool.Poolable
import core.provider2.Function1

/**
 * Serves as a mapping function, as a success listener that forwards the result to the
 * wrapped function, and as the listener that returns a released item to its pool.
 */
class PooledResultCallback(
    val target: Any,
    val kind: Int,
) : ThrowingFunction<Any?, Any?>, SuccessListener, Poolable.PoolableListener {

    /**
     * The target must be a Function1 for apply and onSuccess but an ObjectPool for release, so
     * each instance serves only one role; kind changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                function.d(value)
            }
            else -> {
                val function = target as Function1<Any?, Any?>
                function.d(value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val listener = target as Function1<Any?, Any?>
        listener.d(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun release(poolable: Poolable) {
        val pool = target as ObjectPool<Any?>
        val item = poolable as PoolItem<Any?>
        // Reset and return happen under the pool lock, so the item is cleared before any waiter
        // can take it.
        synchronized(pool.lock) {
            item.flags = 0
            item.content = null
            // The count is read and then raised, so the item fills the first free slot; e.g. with
            // 2 available it goes to index 2 and the count becomes 3.
            val i = pool.availableCount++
            pool.availableItems[i] = item
            // Wake the waiting worker once there is queued work and a free item
            if (!pool.queuedItems.isEmpty() && pool.availableCount > 0) {
                (pool.lock as java.lang.Object).notify()
            }
        }
    }
}
