/*
 * Records a templates view with a required celebrity name mapped to celebrity_name.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClipsDeepfakeTemplatesView (
    @SerializedName("celebrity_name")
    var celebrityName: String,
) {
    override fun toString(): String = "TypeClipsDeepfakeTemplatesView(celebrityName=$celebrityName)"
}
