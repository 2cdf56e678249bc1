/*
 * Describes a tap on a classified's phone-call button for analytics, naming the classified, its
 * owner and optionally the screen it came from.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.google.gson.annotations.SerializedName

/**
 * classifiedId and ownerId have no defaults, so every instance must name both; the other four may
 * be omitted and stay null.
 */
data class TypeClassifiedsPhoneCallClick(
    @SerializedName("classified_id")
    private var classifiedId: String,
    @SerializedName("owner_id")
    private var ownerId: Long,
    @SerializedName("classified_url")
    private var classifiedUrl: String? = null,
    @SerializedName("item_id")
    private var itemId: Long? = null,
    @SerializedName("track_code")
    private var trackCode: String? = null,
    @SerializedName("source_screen")
    private var sourceScreen: EventScreen? = null,
)
