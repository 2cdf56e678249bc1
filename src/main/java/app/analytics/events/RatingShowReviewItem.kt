/*
 * Gson-mapped rating payload with an owner_id that is never null and defaults to 0, plus optional
 * rate_value and rate_count. All three fields are compared, hashed and printed.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class RatingShowReviewItem {
    @SerializedName("owner_id")
    private var ownerId: Long = 0L

    @SerializedName("rate_value")
    private var rateValue: Float? = null

    @SerializedName("rate_count")
    private var rateCount: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingShowReviewItem) return false

        if (ownerId != other.ownerId) return false
        if (rateValue != other.rateValue) return false
        if (rateCount != other.rateCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: ownerId 2 with both optional fields null gives 2, 62, then 1922.
        var result = ownerId.hashCode()
        result = 31 * result + (rateValue?.hashCode() ?: 0)
        result = 31 * result + (rateCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypeRatingShowReviewItem(ownerId=$ownerId, rateValue=$rateValue, rateCount=$rateCount)"
    }
}
