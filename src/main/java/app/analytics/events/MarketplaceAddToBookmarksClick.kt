/*
 * Gson-mapped payload with block_id, item_idx and a referrer given by item id, owner id and a
 * MobileOfficialAppsMarketStat.ReferrerItemType. All five fields are compared in equals. They are
 * folded in the same order into hashCode and printed by toString, so equal objects always hash
 * alike.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat

class MarketplaceAddToBookmarksClick {
    @SerializedName("block_id")
    private val blockId: String? = null

    @SerializedName("item_idx")
    private val itemIdx: Int? = null

    @SerializedName("referrer_item_id")
    private val referrerItemId: Int? = null

    @SerializedName("referrer_owner_id")
    private val referrerOwnerId: Long? = null

    @SerializedName("referrer_item_type")
    private val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketplaceAddToBookmarksClick) return false

        if (blockId != other.blockId) return false
        if (itemIdx != other.itemIdx) return false
        if (referrerItemId != other.referrerItemId) return false
        if (referrerOwnerId != other.referrerOwnerId) return false
        if (referrerItemType != other.referrerItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = blockId?.hashCode() ?: 0
        // Int? adds its own value, and a null index adds 0, the same as index 0; equals still
        // tells the two apart.
        result = 31 * result + (itemIdx ?: 0)
        result = 31 * result + (referrerItemId ?: 0)
        // Long.hashCode xors the high and low 32 bits, so an owner id of -1 hashes to 0.
        result = 31 * result + (referrerOwnerId?.hashCode() ?: 0)
        result = 31 * result + (referrerItemType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypeMarketplaceAddToBookmarksClick(blockId=$blockId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
