package com.vk.stat

import stat.StatSink

/**
 * The stat pipeline's settings, set once by the app at start; null until then.
 */
object Stat {

    class Settings(val statSink: StatSink?)

    @Volatile
    @JvmStatic
    var settings: Settings? = null
}
