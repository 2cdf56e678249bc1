/*
 * Pairs a city id with its title, read by Gson from "id" and "title". It writes them to a Parcel
 * as an int followed by a string, and the CREATOR reads them back in the same order.
 */
package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class DatabaseCityByIdDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("title")
    private val title: String
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DatabaseCityByIdDto> = object :
                Parcelable.Creator<DatabaseCityByIdDto> {
            public override fun createFromParcel(src: Parcel) = DatabaseCityByIdDto(
                id = src.readInt(),
                title = src.readString()!!
            )

            public override fun newArray(size: Int): Array<DatabaseCityByIdDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
