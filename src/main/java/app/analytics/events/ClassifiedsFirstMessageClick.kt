package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.google.gson.annotations.SerializedName as JsonName

/**
 * sourceScreen uses the core navigation screen enum rather than the market scheme, and all four
 * fields default to null.
 */
data class ClassifiedsFirstMessageClick (
    @JsonName("classified_id")
    val classifiedId: String? = null,
    @JsonName("classified_url")
    val classifiedUrl: String? = null,
    @JsonName("track_code")
    val trackCode: String? = null,
    @JsonName("source_screen")
    val sourceScreen: MobileOfficialAppsCoreNavStat.EventScreen? = null,
) {
    override fun toString(): String =
        "TypeClassifiedsFirstMessageClick(classifiedId=$classifiedId, classifiedUrl=$classifiedUrl" +
            ", trackCode=$trackCode, sourceScreen=$sourceScreen)"
}
