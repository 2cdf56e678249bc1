/*
 * Holds the item id and owner id for a message-to-owner event, both nullable and mapped by Gson to
 * item_id and owner_id; equals and hashCode use exactly these two fields.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property itemId Идентификатор объекта покупки
 * @property ownerId Идентификатор владельца
 *
 *
 * Сообщение владельцу отправлено
 */
class MarketSendMessageToOwnerClickItem {
  @SerializedName(value = "item_id") private val itemId: Int? = null
  @SerializedName(value = "owner_id") private val ownerId: Long? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarketSendMessageToOwnerClickItem) return false
    val that: MarketSendMessageToOwnerClickItem = other
    if (itemId != that.itemId) return false
    if (ownerId != that.ownerId) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Example: itemId=3 with ownerId null gives 3, then 31*3+0=93.
    var result = itemId?.hashCode() ?: 0
    result = 31 * result + (ownerId?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeMarketSendMessageToOwnerClickItem(itemId=$itemId, ownerId=$ownerId)"
}
