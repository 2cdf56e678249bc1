/*
 * Error payload with Gson key names; constructed without arguments it has code 6 and reason
 * Unsupported platform.
 */
package errors

import com.google.gson.annotations.SerializedName

data class ReasonUnsupportedPlatform(
    @SerializedName("error_code") val errorCode: Int = 6,
    @SerializedName("error_reason") val errorReason: String = "Unsupported platform",
    @SerializedName("error_description") val errorDescription: String? = null
)
