package errors

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same JSON shape as the other reasons; code defaults to 6.
 */
data class ReasonUnsupportedPlatform(
    @JsonName("error_code") val errorCode: Int = 6,
    @JsonName("error_reason") val errorReason: String = "Unsupported platform",
    @JsonName("error_description") val errorDescription: String? = null
)
