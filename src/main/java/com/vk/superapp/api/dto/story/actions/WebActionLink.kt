/*
 * Pairs a required link with an optional tooltip text key as a sticker action, written by
 * serializeTo and rebuilt by CREATOR in matching order.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionLink(
    val link: String,
    val tooltipTextKey: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(link)
        s.writeString(tooltipTextKey)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionLink> = object : Serializer.Creator<WebActionLink> {
            // If the first string read is null, !! throws; only tooltipTextKey may be null.
            override fun createFromSerializer(s: Serializer) = WebActionLink(
                link = s.readString()!!,
                tooltipTextKey = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
