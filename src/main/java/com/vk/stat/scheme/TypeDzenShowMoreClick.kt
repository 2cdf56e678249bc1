package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName

/**
 * Клик по кнопке "показать больше"
 */
data class TypeDzenShowMoreClick(
    @SerializedName("count")
    val count: Int,

    @SerializedName("track_code")
    val trackCode: ValidatedString,
): SchemeStat.TypeClick.Item
