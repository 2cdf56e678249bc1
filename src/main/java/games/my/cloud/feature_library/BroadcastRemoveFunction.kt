package games.my.cloud.feature_library

import games.my.cloud.feature_library.adapters.BroadcastViewItem

/**
 * Forwards a broadcast item's remove click to the view model.
 * @see [LibraryFragment] for adapter link implementation.
 * @see [BroadcastViewItem] for Model
 * @see [LibraryViewModel] for VM
 */
class BroadcastRemoveFunction(
    private val model: LibraryViewModel,
) : Function1<BroadcastViewItem, Unit> {
    /**
     * Forwards the item unchanged; any removal logic lives in the view model.
     */
    override fun invoke(item: BroadcastViewItem) {
        model.onRemoveBroadcastClicked(item)
    }
}
