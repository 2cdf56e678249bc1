package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.base.dto.BaseBoolIntDto

import com.google.gson.annotations.SerializedName

/**
 * @param id - City ID.
 * @param title - Title of the city.
 * @param area - Name of the administrative district the city belongs to.
 * @param region - Name of the region the city belongs to.
 * @param country - Name of the country the city belongs to.
 * @param important - * `1` – city is viewed as important;, * `0` – city is viewed as not important.
 */
public data class DatabaseCityDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("area")
    val area: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("country")
    private val country: String? = null,
    @SerializedName("important")
    val important: BaseBoolIntDto? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order read in createFromParcel.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(area)
        out.writeString(region)
        out.writeString(country)
        // writeParcelable stores the class name before the data, or a null marker, so important
        // may be absent.
        out.writeParcelable(important, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DatabaseCityDto> = object :
                Parcelable.Creator<DatabaseCityDto> {
            public override fun createFromParcel(src: Parcel) = DatabaseCityDto(
                id = src.readInt(),
                title = src.readString()!!,
                area = src.readString(),
                region = src.readString(),
                country = src.readString(),
                important =
                src.readParcelable<BaseBoolIntDto>(DatabaseCityDto::class.java.classLoader)
            )

            public override fun newArray(size: Int): Array<DatabaseCityDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
