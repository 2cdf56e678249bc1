package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.google.gson.annotations.SerializedName as JsonName

/**
 * classifiedId and ownerId have no defaults, so every instance must supply both; unlike the other
 * events, its fields are var.
 */
data class TypeClassifiedsPhoneCallClick(
    @JsonName("classified_id")
    private var classifiedId: String,
    @JsonName("owner_id")
    private var ownerId: Long,
    @JsonName("classified_url")
    private var classifiedUrl: String? = null,
    @JsonName("item_id")
    private var itemId: Long? = null,
    @JsonName("track_code")
    private var trackCode: String? = null,
    @JsonName("source_screen")
    private var sourceScreen: EventScreen? = null,
)
