/*
 * Describes a market item sticker action: a required title plus an optional product id, owner and
 * link. serializeTo writes them in a fixed order and CREATOR reads them back the same way, so both
 * must change together.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

data class WebActionMarketItem(
    val title: String,
    val productId: Long?,
    val ownerId: UserId?,
    val link: String?
) : StickerAction() {
    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeNullableLong(productId)
        // ownerId goes through the Parcelable path, and reading it back passes UserId's class
        // loader.
        s.writeParcelable(ownerId)
        s.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionMarketItem> = object : Serializer.Creator<WebActionMarketItem> {
            override fun createFromSerializer(s: Serializer) = WebActionMarketItem(
                title = s.readString()!!,
                productId = s.readNullableLong(),
                ownerId = s.readParcelable(UserId::class.java.classLoader),
                link = s.readString()
            )

            override fun newArray(size: Int): Array<WebActionMarketItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
