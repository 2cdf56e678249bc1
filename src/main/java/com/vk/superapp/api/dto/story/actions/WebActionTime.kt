/*
 * Holds a time sticker action with a required style and an optional millisecond timestamp, title
 * and date, written by serializeTo and read back by CREATOR in the same order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionTime(
    val style: String,
    val timestampMs: Long?,
    val title: String?,
    val date: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(style)
        // The timestamp uses the nullable long write so a missing value round-trips, and CREATOR
        // pairs it with readNullableLong.
        s.writeNullableLong(timestampMs)
        s.writeString(title)
        s.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionTime> = object : Serializer.Creator<WebActionTime> {
            override fun createFromSerializer(s: Serializer) = WebActionTime(
                style = s.readString()!!,
                timestampMs = s.readNullableLong(),
                title = s.readString(),
                date = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
