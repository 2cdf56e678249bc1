/*
 * Request body with a single is_active flag that defaults to true.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardActiveRequest(

    @Json(name = "is_active")
    val isActive: Boolean = true
)
