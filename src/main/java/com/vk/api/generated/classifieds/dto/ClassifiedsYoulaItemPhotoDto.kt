/*
 * Carries an optional photo object and an optional URL, filled by Gson from the "photo" and "url"
 * keys, and sends them through a Parcel. writeToParcel and CREATOR.createFromParcel must agree on
 * one layout: an int presence flag, then the nested photo's data only when the flag is 1, then the
 * url string.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.photos.dto.PhotosPhotoDto

import com.google.gson.annotations.SerializedName

public data class ClassifiedsYoulaItemPhotoDto(
    @SerializedName("photo")
    private val photo: PhotosPhotoDto? = null,
    @SerializedName("url")
    private val url: String? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence marker followed by the photo's own parcel data
        if (photo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            photo.writeToParcel(out, flags)
        }
        out.writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ClassifiedsYoulaItemPhotoDto> = object :
                Parcelable.Creator<ClassifiedsYoulaItemPhotoDto> {
            // Named arguments are evaluated in the order they are written. So the flag is read
            // first, then the photo only if the flag is nonzero, and the url last, matching
            // writeToParcel.
            public override fun createFromParcel(src: Parcel) = ClassifiedsYoulaItemPhotoDto(
                photo = if (src.readInt() == 0) null else PhotosPhotoDto.CREATOR.createFromParcel(src),
                url = src.readString()
            )

            public override fun newArray(size: Int): Array<ClassifiedsYoulaItemPhotoDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
