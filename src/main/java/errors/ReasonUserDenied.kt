package errors

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same JSON shape as the other reasons; code defaults to 4.
 */
data class ReasonUserDenied(
    @JsonName("error_code") val errorCode: Int = 4,
    @JsonName("error_reason") val errorReason: String = "User denied",
    @JsonName("error_description") val errorDescription: String? = null
)
