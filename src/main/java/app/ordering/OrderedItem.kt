/*
 * Base for items whose comparison runs prepare and finish hooks, where every comparison reports
 * equality.
 */
package app.ordering

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class OrderedItem : Comparable<OrderedItem> {
    abstract fun prepare()
    abstract fun finish()

    /**
     * Runs prepare on both items, then compares a constant with itself. The result is always 0, so
     * finish runs on this item every time.
     */
    final override fun compareTo(other: OrderedItem): Int {
        prepare()
        other.prepare()
        val result = DeprecationLevelValue.ERROR.compareTo(DeprecationLevelValue.ERROR)
        if (result == 0) {
            finish()
        }
        return result
    }
}
