package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName

/**
 * Click item whose only required field is the track code.
 */
data class TypeObsceneWord(
    @SerializedName("track_code")
    val trackCode: ValidatedString,
): SchemeStat.TypeClick.Item
