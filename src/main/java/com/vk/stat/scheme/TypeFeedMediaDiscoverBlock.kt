/*
 * Click item that keeps its raw track code out of JSON and serializes a length-checked copy as
 * track_code.
 */
package com.vk.stat.scheme

import app.analytics.events.ValidatedString
import com.google.gson.annotations.SerializedName
import app.ui.util.ErrorFactory

data class TypeFeedMediaDiscoverBlock(
    @Transient
    val trackCode: String? = null
) : SchemeStat.TypeClick.Item {

    // Значение track_code, которое попадает в JSON
    @SerializedName("track_code")
    private val trackCodeField = ValidatedString(ErrorFactory.maxLength(256))

    /**
     * Data class equality and hashCode use only trackCode, not trackCodeField.
     */
    init {
        trackCodeField.setIfValid(trackCode)
    }
}
