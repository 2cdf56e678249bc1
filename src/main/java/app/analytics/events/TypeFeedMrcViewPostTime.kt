/*
 * Gson payload holding an untyped list under the key "times".
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeFeedMrcViewPostTime(
    @SerializedName("times")
    private var times: List<Any>,
)
