package errors

import serialization.JsonName

/**
 * JSON keys come from JsonName; defaults give error code 1.
 */
data class ReasonUnknownError(
    @JsonName("error_code") val errorCode: Int = 1,
    @JsonName("error_reason") val errorReason: String = "Unknown error",
    @JsonName("error_description") val errorDescription: String? = null
)
