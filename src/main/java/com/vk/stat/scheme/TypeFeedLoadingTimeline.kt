package com.vk.stat.scheme

import app.analytics.events.FeedRequestContext
import app.analytics.events.FeedResponseContext
import app.analytics.events.FeedTimeRange
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Собирает тайминг ленты.
 */
data class TypeFeedLoadingTimeline(

    @JsonName("feed_request_context")
    val feedRequestContext: FeedRequestContext,

    @JsonName("feed_time_range")
    val feedTimeRange: FeedTimeRange,

    /**
     * Список событий.
     */
    @JsonName("events")
    val events: List<Any>,

    /**
     * Контекст ответа.
     */
    @JsonName("feed_response_context")
    val feedResponseContext: FeedResponseContext
): SchemeStat.EventBenchmarkMain.SchemeEvent
