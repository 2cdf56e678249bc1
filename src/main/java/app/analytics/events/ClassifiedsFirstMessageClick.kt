/*
 * Records a first-message click on a classified, carrying its id, URL, track code and the screen
 * it came from; every field is optional.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.google.gson.annotations.SerializedName

data class ClassifiedsFirstMessageClick (
    @SerializedName("classified_id")
    val classifiedId: String? = null,
    @SerializedName("classified_url")
    val classifiedUrl: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("source_screen")
    val sourceScreen: MobileOfficialAppsCoreNavStat.EventScreen? = null,
) {
    /**
     * Joins two literals with + so the label and all four fields end up in one string.
     */
    override fun toString(): String =
        "TypeClassifiedsFirstMessageClick(classifiedId=$classifiedId, classifiedUrl=$classifiedUrl" +
            ", trackCode=$trackCode, sourceScreen=$sourceScreen)"
}
