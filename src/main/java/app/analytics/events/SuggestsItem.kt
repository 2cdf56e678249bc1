/*
 * Records a suggestions event made of a required list of untyped suggests entries and an optional
 * action index.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class SuggestsItem (
    @SerializedName("suggests")
    var suggests: List<Any>,
    @SerializedName("action_index")
    var actionIndex: Int? = null,
) {
    override fun toString(): String = "TypeSuggestsItem(suggests=$suggests, actionIndex=$actionIndex)"
}
