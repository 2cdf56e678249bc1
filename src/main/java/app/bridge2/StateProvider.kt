package app.bridge2

/** The superapp's ad bridge; SessionHolder is the fallback when no ad bridge can be made. */
interface StateProvider
