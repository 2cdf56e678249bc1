/*
 * Holds the optional play URL returned when starting a launcher, also readable through playUrl.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartLauncherResponse(
    @Json(name = "play_url")
    val url: String? = null,
) {
    val playUrl: String? get() = url
}
