package com.vk.core.apps

/** How this build was made: [a] the store it is published in, [b] whether it stands for a debug build's store instead. */
object VkBuildConfig {
    @JvmField
    val a: Lazy<VkBuildAppStore> = lazy { VkBuildAppStore.GOOGLE }

    @JvmField
    val b: Lazy<Boolean> = lazy { false }
}
