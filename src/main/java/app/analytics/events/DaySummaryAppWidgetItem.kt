/*
 * Records a widget interaction, carrying only an optional navigation source string.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class DaySummaryAppWidgetItem (
    @SerializedName("navigation_source")
    val navigationSource: String? = null,
) {
    override fun toString(): String = "TypeDaySummaryAppWidgetItem(navigationSource=$navigationSource)"
}
