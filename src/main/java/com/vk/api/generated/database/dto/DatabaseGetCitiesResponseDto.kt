/*
 * Wraps a count and a list of cities from Gson's "count" and "items" keys and flattens both into a
 * Parcel. The count and the list size are stored as separate ints. Each city is written by its own
 * writeToParcel and read back through DatabaseCityDto.CREATOR, so the two classes' layouts must
 * stay in step.
 */
package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class DatabaseGetCitiesResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    val items: List<DatabaseCityDto>
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        // Size followed by each city's own parcel data, without per-item markers
        out.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DatabaseGetCitiesResponseDto> = object :
                Parcelable.Creator<DatabaseGetCitiesResponseDto> {
            public override fun createFromParcel(src: Parcel): DatabaseGetCitiesResponseDto {
                val count = src.readInt()
                val size = src.readInt()
                // For two cities the parcel holds count, 2, then each city's fields in turn. The
                // second int sets how many cities are read and also presizes the list.
                val items = ArrayList<DatabaseCityDto>(size)
                for (i in 0 until size) {
                    items.add(DatabaseCityDto.CREATOR.createFromParcel(src))
                }
                return DatabaseGetCitiesResponseDto(
                    count = count,
                    items = items
                )
            }

            public override fun newArray(size: Int): Array<DatabaseGetCitiesResponseDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
