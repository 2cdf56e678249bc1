/*
 * Stores a hashtag and an optional style as a sticker action that serializeTo writes and CREATOR
 * reads back in the same order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionHashtag(
    val hashtag: String,
    val style: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(hashtag)
        s.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionHashtag> = object : Serializer.Creator<WebActionHashtag> {
            // A null first string fails the !! check because hashtag is non-null, while style may
            // stay null.
            override fun createFromSerializer(s: Serializer) = WebActionHashtag(
                hashtag = s.readString()!!,
                style = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionHashtag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
