/*
 * parse turns a JSON answer into this DTO, reading the optional "user" object and "hash" and
 * turning each missing or empty string into null.
 */
package com.vk.api.generated.auth.dto

import com.vk.dto.common.id.UserId
import org.json.JSONObject

/** What the server tells of an exchange token (auth.getExchangeTokenInfo): its user and the user's hash. */
data class AuthExchangeTokenInfoDto(
    val user: User?,
    val hash: String?,
) {
    data class User(
        val userId: UserId,
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val email: String?,
        val photo200: String?,
    )

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): AuthExchangeTokenInfoDto = AuthExchangeTokenInfoDto(
            json.optJSONObject("user")?.let {
                // Only "id" is required: getLong throws a JSONException when the user object lacks
                // it, which fails the whole parse.
                User(UserId(it.getLong("id")), it.optString("first_name").ifEmpty { null }, it.optString("last_name").ifEmpty { null },
                    it.optString("phone").ifEmpty { null }, it.optString("email").ifEmpty { null }, it.optString("photo_200").ifEmpty { null })
            },
            json.optString("hash").ifEmpty { null },
        )
    }
}
