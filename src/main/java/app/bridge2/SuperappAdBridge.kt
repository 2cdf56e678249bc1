package app.bridge2

/** The superapp kit's ad bridge is the StateProvider type (SessionHolder is its fallback). */
typealias SuperappAdBridge = StateProvider
