/*
 * Profile details shown for a user. Every field is required except avatarUrl. equals, hashCode and
 * toString all read the same seven fields, so two instances are equal only when every one of them
 * matches.
 */
package games.my.cloud.repositories.user

class UserProfileInfo(
    val id: String,
    val avatarUrl: String?,
    val firstName: String,
    val lastName: String,
    val nickName: String,
    val email: String,
    val sex: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfileInfo) return false

        if (id != other.id
            || avatarUrl != other.avatarUrl
            || firstName != other.firstName
            || lastName != other.lastName
            || nickName != other.nickName
            || email != other.email
            || sex != other.sex
        ) {
            return false
        }

        return true
    }

    /**
     * Starts from id, then folds in each later field with multiplier 31; a null avatarUrl adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + sex.hashCode()
        return result
    }

    /**
     * Prints every field, including email and names, in constructor order.
     */
    override fun toString(): String = "UserProfileInfo(" +
            "id=$id" +
            ", avatarUrl=$avatarUrl" +
            ", firstName=$firstName" +
            ", lastName=$lastName" +
            ", nickName=$nickName" +
            ", email=$email" +
            ", sex=$sex" +
            ")"
}
