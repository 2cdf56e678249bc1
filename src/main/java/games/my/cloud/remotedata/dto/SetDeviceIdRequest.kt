/*
 * Request body that sends a device identifier under the key device_id.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDeviceIdRequest(
    @Json(name = "device_id")
    val deviceId: String
)
