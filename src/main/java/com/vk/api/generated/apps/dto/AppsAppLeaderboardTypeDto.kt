package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An API object that this app only passes along (inside the DTOs that hold it); none of its
 * fields are read, so it parcels as an empty object.
 */
class AppsAppLeaderboardTypeDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun equals(other: Any?): Boolean = other is AppsAppLeaderboardTypeDto

    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsAppLeaderboardTypeDto> {
            override fun createFromParcel(parcel: Parcel) = AppsAppLeaderboardTypeDto()

            override fun newArray(size: Int): Array<AppsAppLeaderboardTypeDto?> = arrayOfNulls(size)
        }
    }
}
