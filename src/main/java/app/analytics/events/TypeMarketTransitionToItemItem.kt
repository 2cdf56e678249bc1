package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

/**
 * Pairs the opened item, its owner and search context with the referrer it came from; all seven
 * properties default to null, so the referrer part can be left empty when there is none.
 */
data class TypeMarketTransitionToItemItem(
    @SerializedName("item_id")
    private val itemId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("search_query_id")
    private val searchQueryId: Long? = null,
    @SerializedName("item_idx")
    private val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    private val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null,
)
