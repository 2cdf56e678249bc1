package com.vk.stat.utils

import kotlin.random.Random

/**
 * The seed is read when random is first accessed, not when the instance is created.
 */
internal class EventIdGenerator {

    /**
     * Random generator seeded with the current time, created on first use.
     */
    val random = lazy { Random(System.currentTimeMillis()) }
}
