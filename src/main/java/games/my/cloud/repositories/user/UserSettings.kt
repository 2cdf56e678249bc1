/*
 * Per-user settings that hold only the offerwall switch, compared by that value.
 */
package games.my.cloud.repositories.user

class UserSettings(
    val isOfferwallEnabled: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false

        if (isOfferwallEnabled != other.isOfferwallEnabled) return false

        return true
    }

    /**
     * Gives 1 when the switch is on and 0 when it is off, which matches equals.
     */
    override fun hashCode(): Int = if (isOfferwallEnabled) 1 else 0

    override fun toString(): String = "UserSettings(isOfferwallEnabled=$isOfferwallEnabled)"
}
