/*
 * Read-only set whose add accepts only Recomposer.b_2 elements and returns a PersistentSet, while
 * remove takes any value.
 */
package app.immutable

import androidx.compose.runtime.Recomposer
import app.collections.CollectionMarker
import app.sets.PersistentSet

interface PersistentSetBuilder<E> : ImmutableSet2<E>, CollectionMarker {
    fun add(element: Recomposer.b_2): PersistentSet<Recomposer.b_2>
    fun remove(element: Any?): PersistentSet<E>
}
