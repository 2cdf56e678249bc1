/*
 * Holds a brightness reading (min, max and current) that Gson maps to the JSON keys in the
 * annotations; equals, hashCode and toString all cover the same three fields.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class CoreAccessibilityBrightness {
  /**
   * Nothing in the class assigns these private fields, so values other than null arrive only
   * through reflection such as Gson deserialization.
   */
  @SerializedName(value = "min") private val min: Int? = null
  @SerializedName(value = "max") private val max: Int? = null
  @SerializedName(value = "current") private val current: Float? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CoreAccessibilityBrightness) return false
    val that: CoreAccessibilityBrightness = other
    if (min != that.min) return false
    if (max != that.max) return false
    if (current != that.current) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Example: min=1 with max and current null gives 1, then 31*1+0=31, then 31*31+0=961.
    var result = min?.hashCode() ?: 0
    result = 31 * result + (max?.hashCode() ?: 0)
    result = 31 * result + (current?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "CoreAccessibilityBrightness(min=$min, max=$max, current=$current)"
}
