package games.my.cloud.base

/** The name some screens give the navigation they are injected with. */
typealias Navigation = VmNavigation
