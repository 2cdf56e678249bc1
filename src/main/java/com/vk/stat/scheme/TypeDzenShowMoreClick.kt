package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Клик по кнопке "показать больше"
 */
data class TypeDzenShowMoreClick(
    @JsonName("count")
    val count: Int,

    @JsonName("track_code")
    val trackCode: ValidatedString,
): SchemeStat.TypeClick.Item
