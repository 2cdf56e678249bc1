package com.vk.superapp.browser.utils

/**
 * Posted on EventHolder.bus when the user granted Android permissions to the mini app [app_id];
 * the app's screen passes it on to the page as the event VKWebAppPermissionGranted. It answers no
 * method call, so it has no method type.
 */
class VkUiPermissionGranted(
    app_id: Long,
    /** The mini-app permission names (see [Permission]) that were granted. */
    @JvmField val permissions: List<String>
) : BaseJsApiMethod(app_id) {

    /** The permissions of the mini-app API that an Android permission grants. */
    enum class Permission(val value: String) {
        STORAGE("storage"),
        LOCATION("location"),
        CAMERA("camera"),
        AUDIO("audio");

        /** The name the page gets. */
        fun value(): String = value
    }
}
