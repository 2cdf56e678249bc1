package app.collections

interface MutableCollectionMarker : CollectionMarker {

    /**
     * MutableMapMarker extends CollectionMarker directly, not the enclosing
     * MutableCollectionMarker.
     */
    interface MutableMapMarker : CollectionMarker {

    }
}
