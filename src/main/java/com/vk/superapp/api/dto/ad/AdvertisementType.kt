/*
 * Lists ad kinds that are parcelled as their ordinal: writeToParcel stores the index and CREATOR
 * maps it back through entries, so reordering the constants breaks that mapping.
 */
package com.vk.superapp.api.dto.ad

import android.os.Parcel
import android.os.Parcelable

enum class AdvertisementType : Parcelable {
    PRELOADER,
    REWARD,
    INTERSTITIAL
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    object TypeParser {
        fun parse(name: String): AdvertisementType {
            // Upper-cases the name first, so "reward" gives REWARD; an unknown name throws
            // IllegalArgumentException.
            return valueOf(name.uppercase())
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertisementType> {
            override fun createFromParcel(parcel: Parcel) = entries[parcel.readInt()]
            override fun newArray(size: Int): Array<AdvertisementType?> = arrayOfNulls(size)
        }
    }
}
