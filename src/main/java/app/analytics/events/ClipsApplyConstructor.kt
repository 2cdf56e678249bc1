package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * markers is one nullable string, and a call with no arguments leaves it null.
 */
data class ClipsApplyConstructor (
    @JsonName("markers")
    val markers: String? = null,
) {
    override fun toString(): String = "TypeClipsApplyConstructor(markers=$markers)"
}
