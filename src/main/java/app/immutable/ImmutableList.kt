/*
 * Read-only list contract whose nested ImmutableSubList is a view into another ImmutableList
 * through an index offset. It stores only the source, fromIndex and size, and get adds fromIndex
 * to reach the backing element.
 */
package app.immutable

import kotlin.jvm.internal.markers.KMappedMarker
import app.util.IndexChecks

interface ImmutableList<out E> : List<E>, KMappedMarker {
    class ImmutableSubList<out E>(
        val source: ImmutableList<E>,
        val fromIndex: Int,
        toIndex: Int
    ): AbstractList<E>(), ImmutableList<E> {

        init {
            IndexChecks.checkRangeBounds(fromIndex, toIndex, source.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            IndexChecks.checkRangeBounds(fromIndex, toIndex, size)
            // Nested sublists fold their offsets onto the same source instead of wrapping this
            // view. For example, a view over source 2..6 asked for subList(1, 3) becomes a view
            // over source 3..5.
            return ImmutableSubList(source, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }
    }
}
