package com.vk.superapp.api.dto.app

/**
 * NULL is an entry carrying the string "null", not a Kotlin null.
 */
enum class AutoBuyStatus(val value: String) {
    /** Разрешена и выставлена галочка. */ // Allowed and checked.
    CHECKED("checked"),

    /** Разрешена и снята галочка. */ // Allowed and unchecked.
    UNCHECKED("unchecked"),

    /** Запрещена. */ // Disabled.
    DISABLED("disabled"),

    /** Возможность включения/отключения недоступна. */ // Enable/disable option is not available.
    NULL("null");

    /** The value the API takes. */
    fun a(): String = value
}
