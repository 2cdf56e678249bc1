package com.vk.auth.main

import android.graphics.drawable.Drawable

/**
 * Holds a 48 and a 56 icon together with the app name.
 */
data class VkClientUiInfo(val icon48: Drawable, val icon56: Drawable, val appName: String) {
    // The same icon serves both sizes
    constructor(icon48: Drawable, appName: String) : this(icon48, icon48, appName)
}
