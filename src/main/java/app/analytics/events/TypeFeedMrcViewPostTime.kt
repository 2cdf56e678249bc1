package app.analytics.events

import json.JsonName

/**
 * times has no default, so every instance must supply a list, possibly empty.
 */
data class TypeFeedMrcViewPostTime(
    @JsonName("times")
    private var times: List<Any>,
)
