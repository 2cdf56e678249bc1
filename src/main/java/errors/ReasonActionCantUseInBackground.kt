/*
 * Carries a "can't run in background" error as the Gson-named fields error_code, error_reason and
 * error_description, with value equality over all three.
 */
package errors

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a bare construction gives code 9, the background reason text
 * and no description.
 */
class ReasonActionCantUseInBackground (
    /**
     * Код ошибки
     */
    @SerializedName("error_code") val errorCode: Int = 9,
    @SerializedName("error_reason") val errorReason: String = "This action can not be performed in the background",
    @SerializedName("error_description") val errorDescription: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonActionCantUseInBackground) return false
        if (errorCode != other.errorCode) return false
        if (errorReason != other.errorReason) return false
        if (errorDescription != other.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so with code 9 and no description the result is (279 +
        // reason hash) * 31.
        var result = errorCode.hashCode()
        result = 31 * result + errorReason.hashCode()
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReasonActionCantUseInBackground(errorCode=$errorCode, errorReason=$errorReason, errorDescription=$errorDescription)"
    }
}
