/*
 * Carries a single nullable Float review rate under the JSON key review_rate; two instances are
 * equal when their rates are equal, and the hash is the Float's own hash, or 0 when the rate is
 * null.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property reviewRate Оценка отзыва
 *
 *
 * Отправка отзыва
 */
class ReviewSendItem {
  @SerializedName(value = "review_rate") private val reviewRate: Float? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReviewSendItem) return false
    val that: ReviewSendItem = other
    if (reviewRate != that.reviewRate) return false
    return true
  }
  
  override fun hashCode(): Int {
    val result = reviewRate?.hashCode() ?: 0
    return result
  }
  
  override fun toString(): String = "TypeItemReviewSendItem(reviewRate=$reviewRate)"
}
