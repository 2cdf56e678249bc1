/*
 * Describes a feed response as an item count and a next-page cursor held twice. nextFrom is
 * @Transient, so Gson skips it, while nextFromCursor is written under "next_from".
 */
package app.analytics.events

import app.ui.util.ErrorFactory
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class FeedResponseContext {
    @Transient
    val nextFrom: String? = null

    @SerializedName("items_count")
    private val itemsCount: Int? = null

    @SerializedName("next_from")
    private val nextFromCursor: ValidatedString = ValidatedString(ErrorFactory.lengthLimit(256))

    /**
     * Runs after the property initializers above it, so nextFromCursor already exists when
     * nextFrom is handed to setIfValid.
     */
    init {
        nextFromCursor.setIfValid(nextFrom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedResponseContext) return false

        if (nextFrom != other.nextFrom) return false
        if (itemsCount != other.itemsCount) return false

        return true
    }

    /**
     * Uses the same two fields as equals, not nextFromCursor; a null field counts as 0.
     */
    override fun hashCode(): kotlin.Int {
        var result = nextFrom?.hashCode() ?: 0
        result = 31 * result + (itemsCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedResponseContext(nextFrom=$nextFrom, itemsCount=$itemsCount)"
    }
}
