package appcache

/**
 * Counts who is using the cached browser of a mini app: [acquire] when a screen shows it,
 * [release] when the screen goes; an unused browser may then be dropped.
 */
interface CacheUsage {
    fun acquire(id: Long)

    fun release(id: Long)
}
