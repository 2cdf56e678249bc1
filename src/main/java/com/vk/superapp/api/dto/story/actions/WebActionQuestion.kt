/*
 * Holds a question sticker action whose three strings and color int are all required, written by
 * serializeTo and read back by CREATOR in the same order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionQuestion(
    val question: String,
    val button: String,
    val style: String,
    val color: Int
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(question)
        s.writeString(button)
        s.writeString(style)
        s.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionQuestion> = object : Serializer.Creator<WebActionQuestion> {
            // Each of the three strings goes through !!, so a null from any of these reads throws
            // instead of building the object.
            override fun createFromSerializer(s: Serializer) = WebActionQuestion(
                question = s.readString()!!,
                button = s.readString()!!,
                style = s.readString()!!,
                color = s.readInt()
            )

            override fun newArray(size: Int): Array<WebActionQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
