package app.immutable

import kotlin.jvm.internal.markers.KMappedMarker as CollectionMarker

/**
 * Adds no members; it is a read-only Set tagged with CollectionMarker.
 */
interface ImmutableSet2<out E> : Set<E>, CollectionMarker {
}
