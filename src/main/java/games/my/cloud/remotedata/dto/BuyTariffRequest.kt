/*
 * Request body carrying one flag, force_update, which defaults to true when not set.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyTariffRequest(

    @Json(name = "force_update")
    val forceUpdate: Boolean = true
)
