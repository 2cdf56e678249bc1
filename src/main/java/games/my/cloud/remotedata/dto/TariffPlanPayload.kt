/*
 * Holds two optional text lines. JSON "subText" is stored in substring and exposed again through
 * the subText getter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffPlanPayload(
    @Json(name = "mainText") val mainText: String?,
    @Json(name = "subText") val substring: String?,
) {
    val subText: String? get() = substring
}
