/*
 * Gson-mapped review payload with owner_id, rate_value, rate_count, review_rate and a
 * ValidatedString review_text. equals and hashCode cover only the first four fields, and toString
 * prints reviewText as the fixed word null. Two items that differ only in text therefore compare
 * equal.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class RatingSendReviewItem {
    @SerializedName("owner_id")
    private var ownerId: Long = 0L

    @SerializedName("rate_value")
    private var rateValue: Float? = null

    @SerializedName("rate_count")
    private var rateCount: Int? = null

    @SerializedName("review_rate")
    private var reviewRate: Int? = null

    @SerializedName("review_text")
    private var reviewText: ValidatedString? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingSendReviewItem) return false

        if (ownerId != other.ownerId) return false
        if (rateValue != other.rateValue) return false
        if (rateCount != other.rateCount) return false
        if (reviewRate != other.reviewRate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ownerId.hashCode()
        result = 31 * result + (rateValue?.hashCode() ?: 0)
        result = 31 * result + (rateCount?.hashCode() ?: 0)
        result = 31 * result + (reviewRate?.hashCode() ?: 0)
        // This step multiplies by 31 with nothing added, so reviewText never changes the hash.
        // Example: ownerId 1 with the rest null gives 1, 31, 961, 29791, then 923521.
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "TypeRatingSendReviewItem(ownerId=$ownerId, rateValue=$rateValue, rateCount=$rateCount, reviewRate=$reviewRate, reviewText=null)"
    }
}
