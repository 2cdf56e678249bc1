package games.my.cloud.feature_library.adapters

import ui.bindings.DetailBinding

class GameViewHolder(
    val binding: DetailBinding,
    val itemPosition: Int,
    val onGameClicked: (Int) -> Unit
) : ItemViewHolder(binding.root) {

    /** The card width it was made with (the adapter passes its cardWidth here). */
    val cardWidth: Int get() = itemPosition

    companion object {
        /**
         * Positions are zero-based, so this is the first one.
         */
        const val DEFAULT_POSITION = 0
    }
}
