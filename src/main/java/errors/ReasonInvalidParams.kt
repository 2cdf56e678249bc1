/*
 * Carries an invalid-params error as Gson-named fields whose defaults give code 5, reason "Invalid
 * params" and no description, with value equality over all three.
 */
package errors

import com.google.gson.annotations.SerializedName

/**
 * Некорректные параметры
 */
class ReasonInvalidParams (
    @SerializedName("error_code") val errorCode: Int = 5,
    @SerializedName("error_reason") val errorReason: String = "Invalid params",
    @SerializedName("error_description") val errorDescription: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonInvalidParams) return false
        if (errorCode != other.errorCode) return false
        if (errorReason != other.errorReason) return false
        if (errorDescription != other.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // With code 5 and no description the result is (155 + reason hash) * 31, since an Int
        // hashes to its own value.
        var result = errorCode.hashCode()
        result = 31 * result + errorReason.hashCode()
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReasonInvalidParams(errorCode=$errorCode, errorReason=$errorReason, errorDescription=$errorDescription)"
    }
}
