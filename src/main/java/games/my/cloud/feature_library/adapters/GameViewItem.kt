package games.my.cloud.feature_library.adapters

/** A game card of the library rows, under the name its callers use. */
typealias GameViewItem = Game
