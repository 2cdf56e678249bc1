package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Story item click with the same shape as the story click: track code only.
 */
data class TypeDzenStoryItemClick(
    @JsonName("track_code")
    val trackCode: ValidatedString,
) : SchemeStat.TypeClick.Item
