package com.vk.core.apps

/** The app store a build is published in. */
enum class VkBuildAppStore {
    GOOGLE
}
