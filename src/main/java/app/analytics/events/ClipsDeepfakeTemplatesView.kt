package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * celebrityName is required, so this event cannot be built without it.
 */
data class ClipsDeepfakeTemplatesView (
    @JsonName("celebrity_name")
    var celebrityName: String,
) {
    override fun toString(): String = "TypeClipsDeepfakeTemplatesView(celebrityName=$celebrityName)"
}
