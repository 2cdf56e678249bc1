/*
 * Read-only map contract that can produce a PersistentMapBuilder through toBuilder.
 */
package app.immutable

import kotlin.jvm.internal.markers.KMappedMarker
import app.maps.PersistentMapBuilder

interface ImmutableMap2<K, V> : Map<K, V>, KMappedMarker {
    fun toBuilder(): PersistentMapBuilder<K, V>
}
