/*
 * Holds the length of a video and how much of it was seen, mapped by Gson to video_duration and
 * seen_duration, with equality and hashing over both fields.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property videoDuration Длительность видео
 * @property seenDuration Длительность просмотра видео
 *
 *
 * Видео просмотрено
 */
class VideoSeenItem {
  @SerializedName(value = "video_duration") private var videoDuration = 0L
  /**
   * The seen duration is a nullable Int while the video duration is a non-null Long defaulting to
   * 0L, so only the seen duration can be null and it covers the smaller range.
   */
  @SerializedName(value = "seen_duration") private var seenDuration: Int? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoSeenItem) return false
    val that: VideoSeenItem = other
    if (videoDuration != that.videoDuration) return false
    if (seenDuration != that.seenDuration) return false
    return true
  }
  
  override fun hashCode(): Int {
    var result = videoDuration.hashCode()
    result = 31 * result + (seenDuration?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "VideoSeenItem(videoDuration=$videoDuration, seenDuration=$seenDuration)"
}
