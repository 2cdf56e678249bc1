package gameitems

/** A game in search results: the library's game card item. */
typealias GameItem = games.my.cloud.feature_library.adapters.Game
