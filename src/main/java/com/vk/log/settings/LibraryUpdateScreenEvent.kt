package com.vk.log.settings

import android.content.Context
import android.os.Build

/**
 * What each new log file starts with.
 */
sealed class LibraryUpdateScreenEvent {

    /** The header text, one "key value" line each. */
    abstract fun build(): String

    /**
     * The lines added with [add] (versions and the like), then the user's entries, read anew for
     * each file (none while they cannot be read, e.g. before sign-in), then the app's package and
     * the device.
     */
    class ShowUpdate(
        private val userInfo: () -> Map<String, String>,
        val context: () -> Context
    ) : LibraryUpdateScreenEvent() {

        private val lines = LinkedHashMap<String, String>()

        fun add(key: String, value: String) {
            lines[key] = value
        }

        override fun build(): String {
            val text = StringBuilder()
            for ((key, value) in lines + runCatching(userInfo).getOrDefault(emptyMap())) {
                text.append(key).append(' ').append(value).append('\n')
            }
            text.append("PACKAGE: ").append(context().packageName).append('\n')
            text.append("DEVICE: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
            text.append("ANDROID: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n")
            return text.toString()
        }
    }
}
