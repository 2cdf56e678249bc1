/*
 * Saved card as returned in JSON; only pk is required, mapped to id, and the other four fields may
 * be null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardResponse(

    @Json(name = "pk")
    val id: String,
    @Json(name = "exp_date")
    val expiration: String?,
    @Json(name = "card_number")
    val endNumber: String?,
    @Json(name = "is_active")
    val isActive: Boolean?,
    @Json(name = "payment_system")
    val paymentSystem: String?
)
