/*
 * Wraps a single required character id string from JSON and parcels it as one string.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable

data class StickersStickerVmojiDto(
    @field:com.google.gson.annotations.SerializedName("character_id")
    val characterId: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.characterId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StickersStickerVmojiDto> {
        override fun createFromParcel(parcel: Parcel): StickersStickerVmojiDto = StickersStickerVmojiDto(parcel)

        override fun newArray(size: Int): Array<StickersStickerVmojiDto?> = arrayOfNulls(size)
    }
}
