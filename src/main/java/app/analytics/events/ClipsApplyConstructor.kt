package app.analytics.events

import json.JsonName

/**
 * markers is one nullable string, and a call with no arguments leaves it null.
 */
data class ClipsApplyConstructor (
    @JsonName("markers")
    val markers: String? = null,
) {
    override fun toString(): String = "TypeClipsApplyConstructor(markers=$markers)"
}
