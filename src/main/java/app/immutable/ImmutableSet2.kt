package app.immutable

import kotlin.jvm.internal.markers.KMappedMarker

/**
 * Adds no members; it is a read-only Set tagged with KMappedMarker.
 */
interface ImmutableSet2<out E> : Set<E>, KMappedMarker {
}
