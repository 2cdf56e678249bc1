/*
 * Describes a text sticker action: required text plus an optional style, background style,
 * alignment and selection color, all strings. serializeTo writes them in declaration order and
 * CREATOR reads them back in that order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionText(
    val text: String,
    val style: String?,
    val backgroundStyle: String?,
    val alignment: String?,
    val selectionColor: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(text)
        s.writeString(style)
        s.writeString(backgroundStyle)
        s.writeString(alignment)
        s.writeString(selectionColor)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionText> = object : Serializer.Creator<WebActionText> {
            // Only text is forced non-null with !!, and the four optional strings may come back
            // null.
            override fun createFromSerializer(s: Serializer) = WebActionText(
                text = s.readString()!!,
                style = s.readString(),
                backgroundStyle = s.readString(),
                alignment = s.readString(),
                selectionColor = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
