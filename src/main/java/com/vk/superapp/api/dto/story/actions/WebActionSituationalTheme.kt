/*
 * Marks a situational theme sticker action that carries no fields of its own.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer

class WebActionSituationalTheme : StickerAction() {
    /**
     * Writes nothing, so CREATOR reads nothing back and simply makes a new instance.
     */
    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionSituationalTheme> = object : Serializer.Creator<WebActionSituationalTheme> {
            override fun createFromSerializer(s: Serializer) = WebActionSituationalTheme()

            override fun newArray(size: Int): Array<WebActionSituationalTheme?> {
                return arrayOfNulls(size)
            }
        }
    }
}
