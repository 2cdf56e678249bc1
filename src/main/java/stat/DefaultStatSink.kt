package stat

import com.vk.log.L

/**
 * The sink used when the app configures none: wall-clock time, and events kept in memory (the
 * last MAX_EVENTS) and written to the log.
 */
open class DefaultStatSink : StatSink {
    private val kept = ArrayDeque<Any>()

    val events: List<Any>
        get() = synchronized(kept) { kept.toList() }

    override fun currentTime(): Long = System.currentTimeMillis()

    override fun send(event: Any) {
        synchronized(kept) {
            if (kept.size == MAX_EVENTS) kept.removeFirst()
            kept.addLast(event)
        }
        L.b("stat: $event")
    }

    companion object {
        const val MAX_EVENTS = 100
    }
}
