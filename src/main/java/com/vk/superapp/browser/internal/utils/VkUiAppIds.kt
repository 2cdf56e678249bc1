package com.vk.superapp.browser.internal.utils

import android.net.Uri

/**
 * Инкапсулирует в себе информацию об id встроенных сервисов и
 * ассоциированые с ними path сегменты urls
 */
enum class VkUiAppIds(val id: Int, val pathSegment: String?) {

    /**
     * -1 marks an unknown app. Entries with a null segment are never returned by PathResolver.
     */
    APP_ID_UNKNOWN(-1, null),

    APP_ID_VK_PAY_OLD(6217559, "vkpay"),

    APP_ID_VK_PAY(7131443, "vkpay"),

    APP_ID_VK_PAY_LOCAL(7658749, null),

    APP_ID_ACCOUNT(7344294, "account"),

    APP_ID_BLOCKED(6772175, "blocked"),

    APP_ID_COVID_19(7362610, null),

    APP_ID_VK_COMBO(7354476, "vkcombo");

    val idAsLong: Long
        get() = id.toLong()

    /** The path segment of the app's page (the name the auth pages build urls by). */
    val path: String?
        get() = pathSegment

    object PathResolver {
        /**
         * Возвращает первое приложение, path сегмент которого содержится в url,
         * иначе [APP_ID_UNKNOWN]
         */
        @JvmStatic
        fun resolve(url: String): VkUiAppIds {
            // A url whose path is null throws instead of resolving to APP_ID_UNKNOWN.
            val path = Uri.parse(url).path ?: throw IllegalArgumentException("Empty url for vk ui")
            VkUiAppIds.values().forEach {
                // This is a substring match in declaration order. "/vkpay" resolves to
                // APP_ID_VK_PAY_OLD, never APP_ID_VK_PAY, and "/vkpayments" matches too.
                if (it.pathSegment != null && path.contains("/${it.pathSegment}")) return@resolve it
            }
            return APP_ID_UNKNOWN
        }
    }
}
