/*
 * Carries an integer id plus an optional context string as a sticker action that can be written to
 * and rebuilt from a Serializer.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

data class WebActionApp(
    val appId: Int,
    val appContext: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeInt(appId)
        s.writeString(appContext)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionApp> = object : Serializer.Creator<WebActionApp> {
            // Reads must follow the order used by serializeTo, with the int first and then the
            // string.
            override fun createFromSerializer(s: Serializer) = WebActionApp(
                appId = s.readInt(),
                appContext = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionApp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
