package errors

import com.google.gson.annotations.SerializedName

/** The request had no (usable) data. */
data class ReasonNoData(
    @SerializedName("error_code") val errorCode: Int = 3,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("error_reason") val errorReason: String = "No data",
)
