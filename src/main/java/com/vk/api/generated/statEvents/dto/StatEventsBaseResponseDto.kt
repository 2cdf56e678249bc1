/*
 * Carries the list of failed ids from a JSON response and moves it through a Parcel as a count
 * followed by each id.
 */
package com.vk.api.generated.statEvents.dto

import android.os.Parcel
import android.os.Parcelable

data class StatEventsBaseResponseDto(
    @field:com.google.gson.annotations.SerializedName("failed_ids")
    val failedIds: List<Int>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Int>().apply {
            // The count written first decides how many ints are read. An empty list writes only 0,
            // and [4, 9] becomes 2, 4, 9.
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.failedIds.size)
        this.failedIds.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StatEventsBaseResponseDto> {
        override fun createFromParcel(parcel: Parcel): StatEventsBaseResponseDto = StatEventsBaseResponseDto(parcel)

        override fun newArray(size: Int): Array<StatEventsBaseResponseDto?> = arrayOfNulls(size)
    }
}
