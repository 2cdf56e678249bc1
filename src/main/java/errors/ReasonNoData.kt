package errors

import com.google.gson.annotations.SerializedName as JsonName

/** The request had no (usable) data. */
data class ReasonNoData(
    @JsonName("error_code") val errorCode: Int = 3,
    @JsonName("error_description") val errorDescription: String? = null,
    @JsonName("error_reason") val errorReason: String = "No data",
)
