package com.vk.superapp.browser.internal.data

/**
 * Enum типа репоста
 *
 * @property value тип репоста
 */
internal enum class ShareType(private val value: String) {
    /** Репост внутри ВК */
    VK("vk"),

    /** Репост в нативном приложении */
    NATIVE("native"),

    /** Репост посредством SMS */
    SMS("sms"),

    /** Репост в Instagram */
    INSTAGRAM("instagram");

    /**
     * Returns the lowercase string sent for this share type, e.g. "sms" for SMS.
     */
    fun getValue(): String = value
}
