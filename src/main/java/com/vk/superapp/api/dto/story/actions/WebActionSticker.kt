/*
 * Holds a sticker id and an index as a sticker action, written as two ints and read back by
 * CREATOR in the same order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

class WebActionSticker(
    val stickerId: Int,
    val stickerIndex: Int
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeInt(stickerId)
        s.writeInt(stickerIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionSticker> = object : Serializer.Creator<WebActionSticker> {
            // The id comes back first and the index second, so swapping the order on either side
            // would silently mix up the two ints.
            override fun createFromSerializer(s: Serializer) = WebActionSticker(
                stickerId = s.readInt(),
                stickerIndex = s.readInt()
            )

            override fun newArray(size: Int): Array<WebActionSticker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
