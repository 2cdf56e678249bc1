/*
 * Registration request body whose partner slug may be null or absent.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterUserRequest(
    @Json(name = "partner_slug")
    val partnerSlug: String?
)
