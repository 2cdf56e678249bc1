package errors

import com.google.gson.annotations.SerializedName

/** The API answered with an error; [errorDescription] is its message. */
data class ReasonApiError(
    @SerializedName("error_code") val errorCode: Int = 3,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("error_reason") val errorReason: String = "API error",
)
