/*
 * Identifies a purchase by transaction id and user id, with a timestamp read from
 * MrgsUtils.currentTime() when created or read back from JSON. Equality and hashing use only the
 * two ids, so a key rebuilt from JSON matches the one made live, whatever its time.
 */
package app.billing

import app.tornerio.core.MrgsUtils
import org.json.JSONObject

class TransactionKey {
    @JvmField
    val transactionId: String

    @JvmField
    val userId: String

    @JvmField
    val timestamp: Long

    constructor(transactionId: String, userId: String) {
        val time = MrgsUtils.currentTime()
        this.transactionId = transactionId
        this.userId = userId
        this.timestamp = time
    }

    /**
     * Missing keys give empty ids and a timestamp of 0.
     */
    constructor(jsonObject: JSONObject) {
        transactionId = jsonObject.optString("transaction", "")
        userId = jsonObject.optString("userId", "")
        timestamp = jsonObject.optLong("transactionTime")
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // The classes must match exactly, so a subclass instance never equals a TransactionKey.
        if (obj == null || TransactionKey::class.java != obj.javaClass) {
            return false
        }
        val other = obj as TransactionKey
        return this.transactionId == other.transactionId && this.userId == other.userId
    }

    override fun hashCode(): Int = (transactionId.hashCode() * 31) + userId.hashCode()
}
