package com.vk.core.apps

/** What kind of build is running. This program ships one build, the release one. */
object BuildInfo {
    @JvmStatic
    fun isRelease(): Boolean = true
}
