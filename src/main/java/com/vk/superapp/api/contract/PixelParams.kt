/*
 * Holds a required code together with an optional httpRef and appId. equals compares all three
 * fields, and hashCode mixes the same three, so equal objects hash alike.
 */
package com.vk.superapp.api.contract

class PixelParams(
    @JvmField val code: String,
    @JvmField val httpRef: String?,
    @JvmField val appId: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PixelParams) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (httpRef != other.httpRef) {
            return false
        }
        if (appId != other.appId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0. For example, with httpRef and appId both null the result is
        // code.hashCode() * 961.
        val result = (code.hashCode() * 31 + (httpRef?.hashCode() ?: 0)) * 31
        return result + (appId?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "BasePixelParams(code=$code, httpRef=$httpRef, appId=$appId)"
}
