package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

class FeedTimeRange {
    @JsonName("start_time")
    private var startTime: String? = null

    @JsonName("end_time")
    private var endTime: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimeRange) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    /**
     * Both times must be non-null here; equals accepts nulls, but hashing a null field throws.
     */
    override fun hashCode(): Int {
        var result = startTime!!.hashCode()
        result = 31 * result + endTime!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedTimeRange(startTime=$startTime, endTime=$endTime)"
    }
}
