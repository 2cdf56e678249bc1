package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property ownerId id владельца (сообщества)
 * @property categoryId Categories identifier
 * @property isSubscribed Категория уже выбраны или нет
 * @property isFriendsSeen Читали ли друзья группы об этой категории
 * @property newCount Количество новых объявлений в категории
 *
 *
 * Показан выбор категории пользователю
 */
class GroupCategoryViewItem {
  /**
   * ownerId is a non-null Long that defaults to 0, so a missing owner compares and hashes as 0.
   * The other fields are nullable, and null counts as a value of its own.
   */
  @SerializedName(value = "owner_id") private var ownerId = 0L
  @SerializedName(value = "category_id") private var categoryId: Int? = null
  @SerializedName(value = "is_subscribed") private var isSubscribed: Int? = null
  @SerializedName(value = "is_friends_seen") private var isFriendsSeen: Int? = null
  @SerializedName(value = "new_count") private var newCount: Int? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GroupCategoryViewItem) return false
    val that: GroupCategoryViewItem = other
    if (ownerId != that.ownerId) return false
    if (categoryId != that.categoryId) return false
    if (isSubscribed != that.isSubscribed) return false
    if (isFriendsSeen != that.isFriendsSeen) return false
    if (newCount != that.newCount) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Fields are folded in the same order equals checks them, with null adding 0. Example:
    // ownerId=2 with all others null gives 2*31^4 = 1847042.
    var result = ownerId.hashCode()
    result = 31 * result + (categoryId?.hashCode() ?: 0)
    result = 31 * result + (isSubscribed?.hashCode() ?: 0)
    result = 31 * result + (isFriendsSeen?.hashCode() ?: 0)
    result = 31 * result + (newCount?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeClassifiedsGroupCategoryViewItem(ownerId=$ownerId, categoryId=$categoryId, isSubscribed=$isSubscribed, isFriendsSeen=$isFriendsSeen, newCount=$newCount)"
}
