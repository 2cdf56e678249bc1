/*
 * Holds the object found under one fixed JSON key; urls reads straight through to cloudGaming.urls
 * on each access.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsGetTyped(
    @Json(name = "ggljghapocutrxffpcdvhbdiabmqustr") val cloudGaming: TermsGetCloud
) {
    val urls: List<TermsGetUrl> get() = cloudGaming.urls
}
