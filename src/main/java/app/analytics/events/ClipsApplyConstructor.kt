/*
 * Records a constructor apply event whose only optional field holds markers as one string.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClipsApplyConstructor (
    @SerializedName("markers")
    val markers: String? = null,
) {
    override fun toString(): String = "TypeClipsApplyConstructor(markers=$markers)"
}
