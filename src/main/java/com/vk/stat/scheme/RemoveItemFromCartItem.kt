/*
 * Action payload for removing an item from a cart: the owner id, an optional item id, and the
 * screen and source the action came from. Gson maps each to its snake_case key. Equality, hashing
 * and toString cover all four fields in the same order.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class RemoveItemFromCartItem : SchemeStat.TypeAction.Payload {

    
    @SerializedName("owner_id")
    private var ownerId : Long = 0
    
    @SerializedName("item_id")
    private var itemId : Int? = null
    
    @SerializedName("ref_screen")
    private var refScreen : MobileOfficialAppsCoreNavStat.EventScreen? = null
    
    @SerializedName("ref_source")
    private var refSource : CommonMarketStat.TypeRefSource? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveItemFromCartItem) return false

        if (ownerId != other.ownerId) return false
        if (itemId != other.itemId) return false
        if (refScreen != other.refScreen) return false
        if (refSource != other.refSource) return false

        return true
    }

    override fun hashCode(): Int {
        // ownerId is a primitive Long and needs no null check. For example, ownerId 1 with the
        // other fields null hashes to 31*31*31 = 29791.
        var result = ownerId.hashCode()
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (refScreen?.hashCode() ?: 0)
        result = 31 * result + (refSource?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TypeRemoveItemFromCartItem(ownerId=$ownerId, itemId=$itemId, refScreen=$refScreen, refSource=$refSource)"
}
