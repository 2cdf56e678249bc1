/*
 * Gson maps the API's 0 and 1 to NO and YES through SerializedName, while parcelling goes by
 * constant name instead.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A boolean the API sends as 0 or 1.
 */
enum class BaseBoolIntDto(val value: Int) : Parcelable {
    @SerializedName("0")
    NO(0),

    @SerializedName("1")
    YES(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is written rather than the value, so renaming a constant breaks reading parcels
        // back with valueOf in createFromParcel.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseBoolIntDto> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseBoolIntDto?> = arrayOfNulls(size)
        }
    }
}
