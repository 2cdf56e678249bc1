package com.vk.backoff

/**
 * Exponential backoff: each attempt waits twice as long as the one before, from initialDelay up
 * to maxDelay.
 */
class BackoffStrategyImpl(
    private val initialDelay: Long = 1000L,
    private val maxDelay: Long = 60_000L,
) : BackoffStrategy {
    fun delayFor(attempt: Int): Long {
        if (attempt <= 0) return 0L
        val shift = (attempt - 1).coerceAtMost(30)
        return (initialDelay shl shift).coerceAtMost(maxDelay)
    }
}
