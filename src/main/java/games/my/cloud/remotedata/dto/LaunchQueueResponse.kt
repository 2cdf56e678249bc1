/*
 * Carries a launch-queue status, a queue number, and an optional error code, text and slug. Every
 * field is nullable, and position mirrors number without being a separate JSON key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchQueueResponse(
    @Json(name = "status") val status: String?,
    @Json(name = "number") val number: Int?,
    @Json(name = "error_code") val errorCode: Int?,
    @Json(name = "error_text") val errorText: String?,
    @Json(name = "error_slug") val errorSlug: String?,
) {
    /** The place in the queue. */
    val position: Int? get() = number
}
