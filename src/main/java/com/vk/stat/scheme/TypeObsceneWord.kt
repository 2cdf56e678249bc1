package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Click item whose only required field is the track code.
 */
data class TypeObsceneWord(
    @JsonName("track_code")
    val trackCode: ValidatedString,
): SchemeStat.TypeClick.Item
