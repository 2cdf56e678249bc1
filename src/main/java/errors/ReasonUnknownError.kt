package errors

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys come from JsonName; defaults give error code 1.
 */
data class ReasonUnknownError(
    @JsonName("error_code") val errorCode: Int = 1,
    @JsonName("error_reason") val errorReason: String = "Unknown error",
    @JsonName("error_description") val errorDescription: String? = null
)
