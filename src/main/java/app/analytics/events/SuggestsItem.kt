package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * suggests is List<Any>, so equals and toString rely on each element's own versions.
 */
data class SuggestsItem (
    @JsonName("suggests")
    var suggests: List<Any>,
    @JsonName("action_index")
    var actionIndex: Int? = null,
) {
    override fun toString(): String = "TypeSuggestsItem(suggests=$suggests, actionIndex=$actionIndex)"
}
