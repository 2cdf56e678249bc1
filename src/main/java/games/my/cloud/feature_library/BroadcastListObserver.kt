/*
 * Returns a callback that passes each received list straight to the fragment's broadcast adapter.
 */
package games.my.cloud.feature_library

inline fun ((List<BroadcastEntity?>) -> Unit).BroadcastListObserver(fragment: LibraryFragment): (List<Any>) -> Unit {
    return { list ->
        fragment.broadcastAdapter.value.submitList(list)
    }
}
