/*
 * Pairs a background id with its owner id, mapped by Gson to background_id and
 * background_owner_id, and compares and hashes by both.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property backgroundId Id фона
 * @property backgroundOwnerId Владелец фона
 *
 *
 * Информация о фоне
 */
class PosterInfo {
  /**
   * Unlike the owner id, the background id is a non-null Int defaulting to 0, so hashCode uses it
   * directly and it never reads as null.
   */
  @SerializedName(value = "background_id") private var backgroundId = 0
  @SerializedName(value = "background_owner_id") private var backgroundOwnerId: Long? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PosterInfo) return false
    val that: PosterInfo = other
    if (backgroundId != that.backgroundId) return false
    if (backgroundOwnerId != that.backgroundOwnerId) return false
    return true
  }
  
  override fun hashCode(): Int {
    var result = backgroundId.hashCode()
    result = 31 * result + (backgroundOwnerId?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "PosterInfo(backgroundId=$backgroundId, backgroundOwnerId=$backgroundOwnerId)"
}
