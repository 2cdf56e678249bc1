/*
 * Click payload for saving a photo to an album that carries only a track code. Gson writes the
 * buffer, built with the maxLength(256) rule, under "track_code" and skips the transient
 * trackCode. Equals, hashCode and toString read trackCode.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import app.ui.util.ErrorFactory
import app.analytics.events.ValidatedString

class PhotoSaveToAlbumMenuItem : SchemeStat.TypeClick.Payload {


    @JvmField
    @Transient
    val trackCode: String? = null

    @SerializedName("track_code")
    private val trackCodeBuffer = ValidatedString(ErrorFactory.maxLength(256))

    /**
     * Runs after the buffer initializer, because Kotlin runs initializers and init blocks in
     * declaration order.
     */
    init {
        trackCodeBuffer.setIfValid(null)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoSaveToAlbumMenuItem) return false

        if (trackCode != other.trackCode) return false

        return true
    }

    override fun hashCode(): Int {
        return trackCode?.hashCode() ?: 0
    }

    override fun toString() = "TypePhotoSaveToAlbumMenuItem(trackCode=$trackCode)"
}
