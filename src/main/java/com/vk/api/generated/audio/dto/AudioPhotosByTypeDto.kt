package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An API object that this app only passes along (inside the DTOs that hold it); none of its
 * fields are read, so it parcels as an empty object.
 */
class AudioPhotosByTypeDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun equals(other: Any?): Boolean = other is AudioPhotosByTypeDto

    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioPhotosByTypeDto> {
            override fun createFromParcel(parcel: Parcel) = AudioPhotosByTypeDto()

            override fun newArray(size: Int): Array<AudioPhotosByTypeDto?> = arrayOfNulls(size)
        }
    }
}
