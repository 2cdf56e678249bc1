/*
 * Records a filter apply click with an optional search id and track code, both defaulting to null
 * when not supplied.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClassifiedsFilterApplyClick (
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
) {
    override fun toString(): String = "TypeClassifiedsFilterApplyClick(searchId=$searchId, trackCode=$trackCode)"
}
