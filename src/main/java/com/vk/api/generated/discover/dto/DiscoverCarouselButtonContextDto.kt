/*
 * Carries an object id, a required view URL and an optional original URL, filled by Gson from the
 * SerializedName keys and passed around as an Android Parcelable. writeToParcel writes objectId,
 * viewUrl, originalUrl, and createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class DiscoverCarouselButtonContextDto(
    @SerializedName("object_id")
    private val objectId: Int,
    @SerializedName("view_url")
    private val viewUrl: String,
    @SerializedName("original_url")
    private val originalUrl: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeInt(objectId)
        out.writeString(viewUrl)
        out.writeString(originalUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DiscoverCarouselButtonContextDto> =
                object : Parcelable.Creator<DiscoverCarouselButtonContextDto> {
            // viewUrl is asserted non-null on read, so a null string in that slot throws, while
            // originalUrl may come back as null.
            public override fun createFromParcel(parcel: Parcel): DiscoverCarouselButtonContextDto = DiscoverCarouselButtonContextDto(
                objectId = parcel.readInt(),
                viewUrl = parcel.readString()!!,
                originalUrl = parcel.readString(),
            )

            public override fun newArray(size: Int): Array<DiscoverCarouselButtonContextDto?> = arrayOfNulls(size)
        }
    }
}
