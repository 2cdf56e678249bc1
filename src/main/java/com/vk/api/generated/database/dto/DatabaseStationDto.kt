/*
 * Holds one station record, whose fields Gson fills from the JSON keys in SerializedName, and
 * moves it through an Android Parcel. writeToParcel writes the fields as id, name, cityId, color.
 * That is not the constructor order, and CREATOR.createFromParcel must read them back in exactly
 * that sequence.
 */
package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param id Station ID
 * @param cityId City ID
 * @param name Station name
 */
public data class DatabaseStationDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("city_id")
    private val cityId: Int? = null,
    @SerializedName("name")
    private val name: String,
    @SerializedName("color")
    private val color: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The nullable cityId goes in as a presence flag and then the value: 7 becomes 1,7 and null
     * becomes a single 0, so the reader knows whether a second int follows.
     */
    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeInt(id)
        out.writeString(name)
        if (cityId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cityId)
        }
        out.writeString(color)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DatabaseStationDto> = object : Parcelable.Creator<DatabaseStationDto> {
            // name is read with a non-null assertion, so a null string in that slot throws here.
            public override fun createFromParcel(parcel: Parcel): DatabaseStationDto = DatabaseStationDto(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                cityId = parcel.run { if (readInt() == 0) null else readInt() },
                color = parcel.readString(),
            )

            public override fun newArray(size: Int): Array<DatabaseStationDto?> = arrayOfNulls(size)
        }
    }
}
