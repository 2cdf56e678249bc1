/*
 * Wraps one nullable TypeMedia value under the JSON key media; equality and hashing defer to
 * TypeMedia's own equals and hashCode, and a null media hashes to 0.
 */
package app.analytics.events

import com.vk.stat.scheme.CommonMarketStat.TypeMedia
import com.google.gson.annotations.SerializedName

/**
 * @property media Медиа
 *
 *
 * Просмотр видео
 */
class MarketPlayItemVideoItem {
  @SerializedName(value = "media") private val media: TypeMedia? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarketPlayItemVideoItem) return false
    val that: MarketPlayItemVideoItem = other
    if (media != that.media) return false
    return true
  }
  
  override fun hashCode(): Int {
    val result = media?.hashCode() ?: 0
    return result
  }
  
  override fun toString(): String = "TypeMarketPlayItemVideoItem(media=$media)"
}
