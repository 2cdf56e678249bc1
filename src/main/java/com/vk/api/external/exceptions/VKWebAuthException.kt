package com.vk.api.external.exceptions

/**
 * An error answer of the web sign-in (OAuth) endpoint: the HTTP code and the error, its
 * description and reason as the page gave them.
 */
class VKWebAuthException(
    private val code: Int,
    private val error: String?,
    private val description: String? = null,
    private val reason: String? = null,
) : Exception("$code $error: $description") {

    fun code(): Int = code

    fun error(): String? = error

    fun description(): String? = description

    fun reason(): String? = reason

    /** The login or password was wrong. */
    fun isInvalidCredentials(): Boolean = error == INVALID_CLIENT || error == INVALID_GRANT

    /** The access token expired or was revoked, so a refresh may help. */
    fun g(): Boolean = code == 401 || error == INVALID_TOKEN

    companion object {
        const val INVALID_CLIENT = "invalid_client"
        const val INVALID_GRANT = "invalid_grant"
        const val INVALID_TOKEN = "invalid_token"
    }
}
