/*
 * Click item whose only payload is a required validated track code.
 */
package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName

data class TypeDzenStoryClick(
    @SerializedName("track_code")
    val trackCode: ValidatedString,
) : SchemeStat.TypeClick.Item
