package com.vk.superapp.core.api.models

import org.json.JSONArray

/**
 * A field that sign-up asks the user for; the server names each by its lower-case constant name
 * (e.g. "first_last_name").
 */
enum class SignUpField {
    NAME,
    FIRST_LAST_NAME,
    AVATAR,
    GENDER,
    BIRTHDAY,
    PASSWORD;

    val value: String get() = name.lowercase()

    object Parser {
        /** The known fields of [array] in their order; unknown names are skipped. Null without an array. */
        @JvmStatic
        fun fromJson(array: JSONArray?): List<SignUpField>? {
            if (array == null) return null
            val fields = ArrayList<SignUpField>(array.length())
            for (i in 0 until array.length()) {
                val name = array.optString(i)
                values().firstOrNull { it.value == name }?.let(fields::add)
            }
            return fields
        }
    }

    companion object {
        /** What sign-up asks for until the server names the fields: the name and a password. */
        @JvmField
        val DEFAULT_FIELDS: List<SignUpField> = listOf(FIRST_LAST_NAME, PASSWORD)

        @JvmStatic
        fun parseList(array: JSONArray?): List<SignUpField>? = Parser.fromJson(array)
    }
}
