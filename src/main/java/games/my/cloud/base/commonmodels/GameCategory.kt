package games.my.cloud.base.commonmodels

/** A category row as the library shows it: its type, title and paged games. */
typealias GameCategory = games.my.cloud.feature_library.adapters.GamesPagedTitled
