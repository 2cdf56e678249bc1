/*
 * Describes display accessibility settings, nesting a CoreAccessibilityBrightness object beside
 * scale, animation and color correction values under their JSON keys. Equality and hashing walk
 * the four fields in declaration order. For the nested brightness they call that class's own
 * equals and hashCode, so two displays match when their brightness objects hold equal values, not
 * only when they are the same instance.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreAccessibilityStat.CoreAccessibilityColorCorrection
import com.google.gson.annotations.SerializedName

class CoreAccessibilityDisplay {
  @SerializedName(value = "brightness") private val brightness: CoreAccessibilityBrightness? =
      null
  
  @SerializedName(value = "scale") private val scale: Float? = null
  @SerializedName(value = "animations") private val animations: Boolean? = null
  @SerializedName(value = "color_correction") private val colorCorrection: CoreAccessibilityColorCorrection? =
      null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CoreAccessibilityDisplay) return false
    val that: CoreAccessibilityDisplay = other
    if (brightness != that.brightness) return false
    if (scale != that.scale) return false
    if (animations != that.animations) return false
    if (colorCorrection != that.colorCorrection) return false
    return true
  }
  
  override fun hashCode(): Int {
    var result = brightness?.hashCode() ?: 0
    result = 31 * result + (scale?.hashCode() ?: 0)
    result = 31 * result + (animations?.hashCode() ?: 0)
    result = 31 * result + (colorCorrection?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "CoreAccessibilityDisplay(brightness=$brightness, scale=$scale, animations=$animations, colorCorrection=$colorCorrection)"
}
