package com.vk.superapp.browser.internal.utils.analytics

/** Where a mini app was opened from, for the app's statistics. */
enum class MiniAppEntryPoint {
    UNKNOWN
}
