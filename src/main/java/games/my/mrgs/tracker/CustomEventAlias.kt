package games.my.mrgs.tracker

/** The short name the app's callers use for [CustomEvent]. */
typealias a_2 = CustomEvent
