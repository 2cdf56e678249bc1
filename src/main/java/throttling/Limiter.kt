package throttling

/** Holds the caller back so that at most `limit` calls pass in any `periodMillis` window. */
interface Limiter {
    fun throttle(limit: Int, periodMillis: Long)
}
