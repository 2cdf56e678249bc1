/*
 * Pairs a duration in minutes with its display text, and parcels them as an int followed by a
 * string.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketServicesDurationDto(
    /**
     * duration in minutes
     */
    @SerializedName("minutes")
    val minutes: Int,
    @SerializedName("text")
    val text: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minutes)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketServicesDurationDto> = object :
            Parcelable.Creator<MarketServicesDurationDto> {
            // Reads in the same order that writeToParcel wrote. readString()!! throws if the
            // parcel holds null where text should be.
            override fun createFromParcel(parcel: Parcel): MarketServicesDurationDto =
                MarketServicesDurationDto(
                    parcel.readInt(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MarketServicesDurationDto?> = arrayOfNulls(size)
        }
    }
}
