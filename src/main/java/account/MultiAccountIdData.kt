/*
 * Holds one account id with its creation time and a sent flag, compared by value over all three
 * fields, and a shared empty instance.
 */
package account

class MultiAccountIdData {
    /**
     * Nothing in this class assigns these fields beyond their defaults.
     */
    @JvmField val accountId: String = ""
    @JvmField val createdTime: Long = 0
    @JvmField val sent: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MultiAccountIdData) {
            return false
        }
        if (accountId != other.accountId) return false
        if (createdTime != other.createdTime) return false
        if (sent != other.sent) return false
        return true
    }

    /**
     * Combines fields with multiplier 31, sent adding 1 or 0, so objects equal under equals share
     * a hash.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + (if (sent) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MultiAccountIdData(id=$accountId, created=$createdTime, sent=$sent)"
    }

    companion object {
        /**
         * Built from the defaults: empty id, time 0, sent false.
         */
        @JvmField val EMPTY: MultiAccountIdData = MultiAccountIdData()

        /** The same empty data under the name the holders read. */
        @JvmField val EMPTY_MULTI_ACCOUNT_DATA: MultiAccountIdData = EMPTY
    }
}
