package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

data class ClassifiedsFilterApplyClick (
    @JsonName("search_id")
    val searchId: String? = null,
    @JsonName("track_code")
    val trackCode: String? = null,
) {
    /**
     * Both fields are nullable; an absent value prints as null, not as empty.
     */
    override fun toString(): String = "TypeClassifiedsFilterApplyClick(searchId=$searchId, trackCode=$trackCode)"
}
