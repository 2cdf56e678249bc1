package com.vk.core.apps

/** What kind of build is running. This program ships one build, the release one. */
object BuildInfo {
    @JvmStatic
    fun isRelease(): Boolean = true

    /** The build type. */
    @JvmField
    val b: String = "release"

    /** The store a debug build stands for. */
    @JvmField
    val f: Lazy<VkBuildAppStore> = lazy { VkBuildAppStore.GOOGLE }
}
