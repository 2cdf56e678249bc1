/*
 * Carries a lost-connection error as the Gson-named fields error_code, error_reason and
 * error_description, with value equality over all three.
 */
package errors

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a bare construction gives code 3, reason "Connection lost" and
 * no description.
 */
class ReasonConnectionLost (
    @SerializedName("error_code") val errorCode: Int = 3,
    @SerializedName("error_reason") val errorReason: String = "Connection lost",
    @SerializedName("error_description") val errorDescription: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonConnectionLost) return false
        if (errorCode != other.errorCode) return false
        if (errorReason != other.errorReason) return false
        if (errorDescription != other.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so with code 3 and no description the result is (93 +
        // reason hash) * 31.
        var result = errorCode.hashCode()
        result = 31 * result + errorReason.hashCode()
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReasonConnectionLost(errorCode=$errorCode, errorReason=$errorReason, errorDescription=$errorDescription)"
    }
}
