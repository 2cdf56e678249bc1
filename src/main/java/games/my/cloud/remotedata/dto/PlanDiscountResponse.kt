/*
 * Holds one plan discount from JSON. Slug and price must be present and non-null, while percent,
 * expires_at and priority may be missing.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDiscountResponse(
    @Json(name = "slug")
    val slug: String,
    @Json(name = "price")
    val price: String,
    @Json(name = "percent")
    val percent: String?,
    @Json(name = "expires_at")
    val expiresAt: String?,
    @Json(name = "priority")
    val priority: Int?,
)
