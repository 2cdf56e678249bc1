/*
 * Maps the API's property flag to one enum constant, which Gson reads from "1" and which a Parcel
 * carries as the constant's name, read back through valueOf.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A flag the API sends as 1 when a property is present.
 */
enum class BasePropertyExistsDto(val value: Int) : Parcelable {
    @SerializedName("1")
    PROPERTY_EXISTS(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasePropertyExistsDto> {
            // Expects the name that writeToParcel wrote; a null string or an unknown name throws.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BasePropertyExistsDto?> = arrayOfNulls(size)
        }
    }
}
