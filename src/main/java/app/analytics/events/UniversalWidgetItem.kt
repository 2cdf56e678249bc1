/*
 * Records an action in a universal widget: a non-null widget id defaulting to 0, plus nullable
 * track code and action strings, all mapped by Gson to their annotated keys and all used by
 * equals, hashCode and toString.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property widgetId Идентификатор виджета
 * @property trackCode Параметр для аналитики
 * @property action Действие
 *
 *
 * Действие в универсальном виджете
 */
class UniversalWidgetItem {
  @SerializedName(value = "widget_id") private var widgetId = 0
  @SerializedName(value = "track_code") private var trackCode: String? = null
  @SerializedName(value = "action") private var action: String? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UniversalWidgetItem) return false
    val that: UniversalWidgetItem = other
    if (widgetId != that.widgetId) return false
    if (trackCode != that.trackCode) return false
    if (action != that.action) return false
    return true
  }
  
  override fun hashCode(): Int {
    var result = widgetId.hashCode()
    // trackCode is nullable, so this calls Kotlin's Any?.hashCode() extension, which returns 0 for
    // null just like the ?: 0 form on the next line.
    result = 31 * result + trackCode.hashCode()
    result = 31 * result + (action?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeUniversalWidgetItem(widgetId=$widgetId, trackCode=$trackCode, action=$action)"
}
