/*
 * Holds a required mention string and an optional style as a sticker action, and serializeTo and
 * CREATOR handle them in the same order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionMention(
    val mention: String,
    val style: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(mention)
        s.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionMention> = object : Serializer.Creator<WebActionMention> {
            // mention must not be null, so a null first read throws through !!, while style may be
            // null.
            override fun createFromSerializer(s: Serializer) = WebActionMention(
                mention = s.readString()!!,
                style = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionMention?> {
                return arrayOfNulls(size)
            }
        }
    }
}
