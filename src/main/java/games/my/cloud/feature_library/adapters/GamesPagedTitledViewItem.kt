package games.my.cloud.feature_library.adapters

/** A titled row of paged games, under the name its callers use. */
typealias GamesPagedTitledViewItem = GamesPagedTitled
