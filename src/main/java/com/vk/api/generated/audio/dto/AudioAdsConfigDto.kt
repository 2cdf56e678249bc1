/*
 * Holds an audio ads config of two int limits and two string lists. Gson fills it by the
 * SerializedName keys, and it moves between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: dayLimit, trackLimit, typesAllowed, sections.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AudioAdsConfigDto(
    @field:SerializedName("day_limit")
    private val dayLimit: Int,
    @field:SerializedName("track_limit")
    private val trackLimit: Int,
    @field:SerializedName("types_allowed")
    private val typesAllowed: List<String>,
    @field:SerializedName("sections")
    private val sections: List<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dayLimit)
        parcel.writeInt(trackLimit)
        parcel.writeStringList(typesAllowed)
        parcel.writeStringList(sections)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioAdsConfigDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AudioAdsConfigDto> {
        override fun createFromParcel(parcel: Parcel): AudioAdsConfigDto =
            AudioAdsConfigDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
            )

        override fun newArray(size: Int): Array<AudioAdsConfigDto?> = arrayOfNulls(size)
    }
}
