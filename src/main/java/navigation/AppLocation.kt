package navigation

/** A place inside a mini app: the hash part of its address (as "#/page"), or null for its start. */
class AppLocation(@JvmField val hash: String?)
