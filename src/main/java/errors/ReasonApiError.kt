package errors

import com.google.gson.annotations.SerializedName as JsonName

/** The API answered with an error; [errorDescription] is its message. */
data class ReasonApiError(
    @JsonName("error_code") val errorCode: Int = 3,
    @JsonName("error_description") val errorDescription: String? = null,
    @JsonName("error_reason") val errorReason: String = "API error",
)
