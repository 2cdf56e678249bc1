/*
 * Gson-mapped payload with one track_code field, a ValidatedString capped through
 * ErrorFactory.maxLength(256). Equality, hash and text all use the transient trackCodeValue, which
 * Gson skips.
 */
package app.analytics.events

import app.ui.util.ErrorFactory
import com.google.gson.annotations.SerializedName

class DonutWallBlockView {
    @Transient
    val trackCodeValue: String? = null

    @SerializedName("track_code")
    private val trackCode = ValidatedString(ErrorFactory.maxLength(256)).apply { setIfValid(null) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DonutWallBlockView) return false

        if (trackCodeValue != other.trackCodeValue) return false

        return true
    }

    override fun hashCode(): Int {
        // A null trackCodeValue hashes to 0, matching equals, which treats two nulls as equal.
        return trackCodeValue?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TypeDonutWallBlockView(trackCode=$trackCodeValue)"
    }
}
