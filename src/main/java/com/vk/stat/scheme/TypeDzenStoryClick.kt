package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Click item whose only payload is the required, non-null track code.
 */
data class TypeDzenStoryClick(
    @JsonName("track_code")
    val trackCode: ValidatedString,
) : SchemeStat.TypeClick.Item
