package com.vk.stat.scheme

import app.analytics.events.FeedRequestContext
import app.analytics.events.FeedResponseContext
import app.analytics.events.FeedTimeRange
import com.google.gson.annotations.SerializedName

/**
 * Собирает тайминг ленты.
 */
data class TypeFeedLoadingTimeline(

    @SerializedName("feed_request_context")
    val feedRequestContext: FeedRequestContext,

    @SerializedName("feed_time_range")
    val feedTimeRange: FeedTimeRange,

    /**
     * Список событий.
     */
    @SerializedName("events")
    val events: List<Any>,

    /**
     * Контекст ответа.
     */
    @SerializedName("feed_response_context")
    val feedResponseContext: FeedResponseContext
): SchemeStat.EventBenchmarkMain.SchemeEvent
