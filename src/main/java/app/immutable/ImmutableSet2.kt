package app.immutable

import app.collections.CollectionMarker

/**
 * Adds no members; it is a read-only Set tagged with CollectionMarker.
 */
interface ImmutableSet2<out E> : Set<E>, CollectionMarker {
}
