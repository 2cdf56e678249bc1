package com.vk.superapp.browser.internal.utils

import io.reactivex.rxjava3.core.Observable

interface VkUiPermissionsHandler {

    /** Emits whether the app already holds [permission]. */
    fun check(permission: Permissions): Observable<Boolean>

    /** Asks the server to grant [permission] to the app; emits once it is granted. */
    fun requestPermission(permission: Permissions): Observable<*>

    /**
     * Разрешения и их строковые ключи.
     */
    enum class Permissions(val value: String) {
        /**
         * value holds the string key used for each permission, for example GEO uses "geo_data".
         */
        GEO("geo_data"),
        PHONE("phone_number"),
        EMAIL("email"),
        MICROPHONE("microphone");
    }
}
