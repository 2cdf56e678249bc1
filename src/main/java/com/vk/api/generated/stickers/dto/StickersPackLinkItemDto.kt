/*
 * Maps the is_vmoji flag and an optional background string from JSON, and parcels them with the
 * flag stored as an int.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable

data class StickersPackLinkItemDto(
    @field:com.google.gson.annotations.SerializedName("is_vmoji")
    val isVmoji: Boolean,
    @field:com.google.gson.annotations.SerializedName("background")
    val background: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.isVmoji) 1 else 0)
        parcel.writeString(this.background)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StickersPackLinkItemDto> {
        override fun createFromParcel(parcel: Parcel): StickersPackLinkItemDto = StickersPackLinkItemDto(parcel)

        override fun newArray(size: Int): Array<StickersPackLinkItemDto?> = arrayOfNulls(size)
    }
}
