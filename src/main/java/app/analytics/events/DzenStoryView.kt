/*
 * Gson-mapped payload with a nullable ValidatedString track_code that equals and toString never
 * read.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class DzenStoryView {
    @SerializedName("track_code")
    private var trackCode: ValidatedString? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DzenStoryView) return false

        // Any two instances are equal, whatever trackCode holds.
        return true
    }

    // Not hashable: always throws.
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        // Prints fixed text; trackCode is not read.
        return "TypeDzenStoryView(trackCode=null)"
    }
}
