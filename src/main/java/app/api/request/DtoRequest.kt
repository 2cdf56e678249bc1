/*
 * Wraps a parsed reply whose payload sits under the "response" key and exposes it read-only; two
 * wrappers are equal when their payloads are equal.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Root of an API response, held under the "response" key.
 */
class DtoRequest<T> {
    @SerializedName("response")
    private var response: T? = null

    fun getResponse(): T? {
        return response
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DtoRequest<*>) return false
        if (response != other.response) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing payload hashes to 0, so all empty wrappers share one hash.
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RootResponseDto(response=$response)"
    }
}
