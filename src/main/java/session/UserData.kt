/*
 * Holds a user id with five profile fields that are null here and a NORMAL profile type. Equality
 * and hashing cover the id and every field, so two instances differ only when their userId values
 * differ.
 */
package session

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

class UserData(val userId: UserId) {
    val firstName: String? = null
    val lastName: String? = null
    val email: String? = null
    val phone: String? = null
    val avatar: String? = null
    val profileType = AccountProfileType.NORMAL

    companion object {
        /**
         * Wraps UserId.DEFAULT and is used by AuthState.Authorized.default.
         */
        val defaultData = UserData(UserId.DEFAULT)
    }

    /**
     * Compares identity first, then userId, then the five nullable fields, then profileType, and
     * stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false

        if (userId != other.userId) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (phone != other.phone) return false
        if (avatar != other.avatar) return false

        return profileType == other.profileType
    }

    override fun hashCode(): Int {
        // Each null field adds 0 after the multiply by 31. With all five fields null the result is
        // userId.hashCode()*31^6 + profileType.hashCode(), and Int overflow wraps around silently.
        var result = userId.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + profileType.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserData(userId=$userId, firstName=$firstName, lastName=$lastName, email=$email, phone=$phone" +
            ", avatar=$avatar, profileType=$profileType)"
    }
}
