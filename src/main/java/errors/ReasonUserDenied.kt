/*
 * Error payload using the same Gson keys; its defaults are code 4 and reason User denied.
 */
package errors

import com.google.gson.annotations.SerializedName

data class ReasonUserDenied(
    @SerializedName("error_code") val errorCode: Int = 4,
    @SerializedName("error_reason") val errorReason: String = "User denied",
    @SerializedName("error_description") val errorDescription: String? = null
)
