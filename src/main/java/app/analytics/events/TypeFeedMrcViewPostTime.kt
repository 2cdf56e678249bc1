package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * times has no default, so every instance must supply a list, possibly empty.
 */
data class TypeFeedMrcViewPostTime(
    @JsonName("times")
    private var times: List<Any>,
)
