/*
 * Records the constructor being opened, with an optional position as an Int.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClipsOpenConstructor (
    @SerializedName("position")
    val position: Int? = null,
) {
    override fun toString(): String = "TypeClipsOpenConstructor(position=$position)"
}
