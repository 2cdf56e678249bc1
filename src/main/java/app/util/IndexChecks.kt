/*
 * Throws before a list access leaves its bounds: an element index must lie in 0 until size.
 */
package app.util

/** The index and range checks of the read-only lists. */
object IndexChecks {
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        // An empty range such as 3 to 3 of size 3 passes; bounds are checked before order.
        if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
