/*
 * Readable list contract whose edit methods each return a PersistentListBuilder, so calls can be
 * chained. The two removeAll overloads differ in what they match: one takes a predicate and the
 * other takes a collection. build yields the Compose runtime's PersistentVectorBuilder.
 */
package app.immutable

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import kotlin.jvm.internal.markers.KMappedMarker

interface PersistentListBuilder<E> : ImmutableList<E>, KMappedMarker {
    fun add(index: Int, element: E): PersistentListBuilder<E>
    fun add(element: E): PersistentListBuilder<E>
    fun addAll(elements: Collection<E>): PersistentListBuilder<E>
    fun build(): PersistentVectorBuilder<E>
    fun removeAt(index: Int): PersistentListBuilder<E>
    fun removeAll(predicate: (E) -> Boolean): PersistentListBuilder<E>
    fun remove(element: E): PersistentListBuilder<E>
    fun removeAll(elements: Collection<E>): PersistentListBuilder<E>
    fun set(index: Int, element: E): PersistentListBuilder<E>
}
