/*
 * Returns a callback forwarding a clicked game's Int id to onGameClicked.
 */
package games.my.cloud.feature_library

inline fun ((Int) -> Unit).GameClickedHandler(model: LibraryViewModel) : (Int) -> Unit {
    return { game -> model.onGameClicked(game) }
}
