package com.vk.superapp.api.dto.app

/**
 * value holds the lowercase string form, separate from the constant name.
 */
enum class AppLifecycleEvent(val value: String) {
    ON_START("on_start"),
    ON_CLOSE("on_close");

    /** The string form under the name the Java request classes call (api/apps/SetActionShownRequest). */
    fun a(): String = value
}
