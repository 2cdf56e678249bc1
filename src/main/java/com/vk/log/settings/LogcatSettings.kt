package com.vk.log.settings

/**
 * How the logcat dump runs: every [a] ms, the last [b] lines of each buffer, read with a [c]-char
 * buffer, while the dump file is below [d] bytes.
 */
class LogcatSettings(
    @JvmField val a: Long = 5000L,
    @JvmField val b: Int = 500,
    @JvmField val c: Int = 8192,
    @JvmField val d: Long = 262144L,
)
