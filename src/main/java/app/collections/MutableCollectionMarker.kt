package app.collections

import kotlin.jvm.internal.markers.KMappedMarker

interface MutableCollectionMarker : KMappedMarker {

    /**
     * MutableMapMarker extends KMappedMarker directly, not the enclosing
     * MutableCollectionMarker.
     */
    interface MutableMapMarker : KMappedMarker {

    }
}
