package errors

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from SerializedName; defaults give error code 1.
 */
data class ReasonUnknownError(
    @SerializedName("error_code") val errorCode: Int = 1,
    @SerializedName("error_reason") val errorReason: String = "Unknown error",
    @SerializedName("error_description") val errorDescription: String? = null
)
