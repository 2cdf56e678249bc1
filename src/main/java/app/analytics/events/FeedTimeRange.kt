/*
 * Gson-mapped start_time/end_time pair kept as raw strings. equals, hashCode and toString all
 * cover both fields, so two ranges match only when each pair of strings is equal or both are null.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class FeedTimeRange {
    @SerializedName("start_time")
    private var startTime: String? = null

    @SerializedName("end_time")
    private var endTime: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimeRange) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    /**
     * Either time may be null here, as in equals; a null field hashes to zero.
     */
    override fun hashCode(): Int {
        // Example: start "a" (hash 97) with a null end gives 97 * 31 + 0 = 3007.
        var result = startTime?.hashCode() ?: 0
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedTimeRange(startTime=$startTime, endTime=$endTime)"
    }
}
