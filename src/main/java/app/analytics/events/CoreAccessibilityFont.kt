/*
 * Carries font accessibility values: an app font scale, a system font scale and a
 * high-contrast-text flag, each serialized by Gson under the snake_case key in its annotation. All
 * three fields are nullable, and equals, hashCode and toString treat null as a value of its own,
 * with hashCode folding null in as 0.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

class CoreAccessibilityFont {
  @SerializedName(value = "app_font_scale") private val appFontScale: Float? = null
  @SerializedName(value = "system_font_scale") private val systemFontScale: Float? =
      null
  
  @SerializedName(value = "is_high_contrast_text_enabled") private val isHighContrastTextEnabled: Boolean? =
      null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CoreAccessibilityFont) return false
    val that: CoreAccessibilityFont = other
    if (appFontScale != that.appFontScale) return false
    if (systemFontScale != that.systemFontScale) return false
    if (isHighContrastTextEnabled != that.isHighContrastTextEnabled) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Two fonts with every field null are equal and hash to 0, since each step adds 0 to 31 times
    // 0.
    var result = appFontScale?.hashCode() ?: 0
    result = 31 * result + (systemFontScale?.hashCode() ?: 0)
    result = 31 * result + (isHighContrastTextEnabled?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "CoreAccessibilityFont(appFontScale=$appFontScale, systemFontScale=$systemFontScale, isHighContrastTextEnabled=$isHighContrastTextEnabled)"
}
