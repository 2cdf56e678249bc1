/*
 * Click item holding one required ValidatedString, written to JSON as track_code.
 */
package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName

data class TypeDzenStoryItemClick(
    @SerializedName("track_code")
    val trackCode: ValidatedString,
) : SchemeStat.TypeClick.Item
