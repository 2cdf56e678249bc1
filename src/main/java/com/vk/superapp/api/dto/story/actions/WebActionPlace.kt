/*
 * Describes a place sticker action with an id, a required title, an optional category id and an
 * optional style, written and read back in one fixed order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionPlace(
    val placeId: Int,
    val title: String,
    val categoryId: Int?,
    val style: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeInt(placeId)
        s.writeString(title)
        // categoryId uses the nullable int write, matched by readNullableInt in CREATOR, so a
        // missing category survives the round trip.
        s.writeNullableInt(categoryId)
        s.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionPlace> = object : Serializer.Creator<WebActionPlace> {
            override fun createFromSerializer(s: Serializer) = WebActionPlace(
                placeId = s.readInt(),
                title = s.readString()!!,
                categoryId = s.readNullableInt(),
                style = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionPlace?> {
                return arrayOfNulls(size)
            }
        }
    }
}
