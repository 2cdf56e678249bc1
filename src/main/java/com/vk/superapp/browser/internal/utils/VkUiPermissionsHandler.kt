package com.vk.superapp.browser.internal.utils

interface VkUiPermissionsHandler {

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
