package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonClass

/**
 * Answer to the TV sign-in start; AuthTVInitResponseJsonAdapter reads the keys "code" and "token".
 */
@JsonClass(generateAdapter = true)
data class AuthTVInitResponse(
    val status: String?,
    val qrCode: String?,
    val pullToken: String?,
    val error: String?
)
