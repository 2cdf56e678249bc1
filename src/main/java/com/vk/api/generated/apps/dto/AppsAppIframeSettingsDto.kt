package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An API object that this app only passes along (inside the DTOs that hold it); none of its
 * fields are read, so it parcels as an empty object.
 */
class AppsAppIframeSettingsDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun equals(other: Any?): Boolean = other is AppsAppIframeSettingsDto

    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsAppIframeSettingsDto> {
            override fun createFromParcel(parcel: Parcel) = AppsAppIframeSettingsDto()

            override fun newArray(size: Int): Array<AppsAppIframeSettingsDto?> = arrayOfNulls(size)
        }
    }
}
