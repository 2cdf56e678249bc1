package app.collections

import kotlin.jvm.internal.markers.KMappedMarker as CollectionMarker

interface MutableCollectionMarker : CollectionMarker {

    /**
     * MutableMapMarker extends CollectionMarker directly, not the enclosing
     * MutableCollectionMarker.
     */
    interface MutableMapMarker : CollectionMarker {

    }
}
