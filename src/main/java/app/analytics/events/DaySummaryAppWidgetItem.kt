package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * navigationSource is free text here, so any string or null is accepted.
 */
data class DaySummaryAppWidgetItem (
    @JsonName("navigation_source")
    val navigationSource: String? = null,
) {
    override fun toString(): String = "TypeDaySummaryAppWidgetItem(navigationSource=$navigationSource)"
}
