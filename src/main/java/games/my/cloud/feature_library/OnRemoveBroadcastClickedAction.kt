/*
 * Dismisses a broadcast in the repository, then drops its view item from the view model's list of
 * items.
 */
package games.my.cloud.feature_library

import adapters.AdapterItem

import androidx.lifecycle.MutableLiveData

import games.my.cloud.feature_library.adapters.BroadcastViewItem

class OnRemoveBroadcastClickedAction(
    private val viewModel: LibraryViewModel,
    private val broadcastViewItem: BroadcastViewItem
) {

    suspend operator fun invoke() {
        viewModel.broadcastRepository.dismissBroadcast(broadcastViewItem.message)
        // Assigning a new list notifies observers. A null list is replaced by an empty one, and
        // only items equal to this broadcast item are removed.
        viewModel.mutableItems.value = viewModel.mutableItems.value?.filter {
            !(it is BroadcastViewItem && it == broadcastViewItem)
        } ?: emptyList()
    }

}
