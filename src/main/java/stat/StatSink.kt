package stat

/**
 * Where stat events go once they are built, and the clock they are stamped with.
 */
interface StatSink {
    fun currentTime(): Long

    fun send(event: Any)
}
