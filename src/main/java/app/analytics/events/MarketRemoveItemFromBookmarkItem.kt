/*
 * Records the removal of a market item from bookmarks: the item and owner ids, the block and
 * search query it came from, its index, and the item that acted as referrer with that item's owner
 * and type. Gson maps each nullable field to the snake_case key in its annotation. equals compares
 * all eight fields in declaration order and returns at the first mismatch, while hashCode combines
 * the same eight with multiplier 31, so a field added to one must be added to the other and to
 * toString to keep them in step.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

/**
 * @property itemId Идентификатор объекта покупки
 * @property ownerId Идентификатор владельца
 * @property block Название блока
 * @property searchQueryId Идентификатор поискового запроса
 * @property itemIdx Индекс объекта
 * @property referrerItemId Идентификатор объекта, создавшего реферрер
 * @property referrerOwnerId Идентификатор владельца объекта, создавшего реферрер
 * @property referrerItemType Тип объекта, создавшего реферрер
 *
 *
 * Объекты были убраны из закладок
 */
class MarketRemoveItemFromBookmarkItem {
  @SerializedName(value = "item_id") private val itemId: Int? = null
  /**
   * Owner ids are Long while item ids are Int, so an owner id beyond the Int range can be held
   * here but an item id cannot.
   */
  @SerializedName(value = "owner_id") private val ownerId: Long? = null
  @SerializedName(value = "block") private val block: String? = null
  @SerializedName(value = "search_query_id") private val searchQueryId: Long? = null
  @SerializedName(value = "item_idx") private val itemIdx: Int? = null
  @SerializedName(value = "referrer_item_id") private val referrerItemId: Int? = null
  @SerializedName(value = "referrer_owner_id") private val referrerOwnerId: Long? = null
  @SerializedName(value = "referrer_item_type") private val referrerItemType: ReferrerItemType? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarketRemoveItemFromBookmarkItem) return false
    val that: MarketRemoveItemFromBookmarkItem = other
    if (itemId != that.itemId) return false
    if (ownerId != that.ownerId) return false
    if (block != that.block) return false
    if (searchQueryId != that.searchQueryId) return false
    if (itemIdx != that.itemIdx) return false
    if (referrerItemId != that.referrerItemId) return false
    if (referrerOwnerId != that.referrerOwnerId) return false
    if (referrerItemType !== that.referrerItemType) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Example with only itemId=5 and ownerId=2L set: 5, then 31*5+2=157, then each null field
    // multiplies by 31 and adds 0.
    var result = itemId?.hashCode() ?: 0
    result = 31 * result + (ownerId?.hashCode() ?: 0)
    result = 31 * result + (block?.hashCode() ?: 0)
    result = 31 * result + (searchQueryId?.hashCode() ?: 0)
    result = 31 * result + (itemIdx?.hashCode() ?: 0)
    result = 31 * result + (referrerItemId?.hashCode() ?: 0)
    result = 31 * result + (referrerOwnerId?.hashCode() ?: 0)
    result = 31 * result + (referrerItemType?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeMarketRemoveItemFromBookmarkItem(itemId=$itemId, ownerId=$ownerId, block=$block, searchQueryId=$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
}
