package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonName

public data class DiscoverCarouselButtonContextDto(
    @JsonName("object_id")
    private val objectId: Int,
    @JsonName("view_url")
    private val viewUrl: String,
    @JsonName("original_url")
    private val originalUrl: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The order objectId, viewUrl, originalUrl must match the reads in createFromParcel one for
     * one.
     */
    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeInt(objectId)
        out.writeString(viewUrl)
        // writeString accepts null, so the optional URL needs no presence flag.
        out.writeString(originalUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DiscoverCarouselButtonContextDto> =
                object : Parcelable.Creator<DiscoverCarouselButtonContextDto> {
            public override fun createFromParcel(parcel: Parcel): DiscoverCarouselButtonContextDto = DiscoverCarouselButtonContextDto(
                objectId = parcel.readInt(),
                viewUrl = parcel.readString()!!,
                originalUrl = parcel.readString(),
            )

            public override fun newArray(size: Int): Array<DiscoverCarouselButtonContextDto?> = arrayOfNulls(size)
        }
    }
}
