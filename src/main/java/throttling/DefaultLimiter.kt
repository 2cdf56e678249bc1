package throttling

/**
 * One limiter for the whole process: remembers when the last calls passed and sleeps until the
 * oldest of the last `limit` calls is `periodMillis` old.
 */
object DefaultLimiter : Limiter {

    private val passed = ArrayDeque<Long>()

    @Synchronized
    override fun throttle(limit: Int, periodMillis: Long) {
        while (true) {
            val now = System.currentTimeMillis()
            while (passed.isNotEmpty() && now - passed.first() >= periodMillis) passed.removeFirst()
            if (passed.size < limit) {
                passed.addLast(now)
                return
            }
            Thread.sleep(periodMillis - (now - passed.first()))
        }
    }
}
