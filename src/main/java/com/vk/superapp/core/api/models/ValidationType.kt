package com.vk.superapp.core.api.models

/**
 * How the server asks to confirm a sign-in (its validation_type string, kept as sent). [URL], the
 * default, means the confirmation happens on the page the answer's redirect URL opens.
 */
class ValidationType private constructor(val value: String) {

    override fun equals(other: Any?): Boolean = other is ValidationType && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

    companion object {
        @JvmField
        val URL = ValidationType("url")

        /** A missing or blank type is [URL]. */
        @JvmStatic
        fun parse(value: String?): ValidationType =
            if (value.isNullOrBlank() || value == URL.value) URL else ValidationType(value)
    }
}
