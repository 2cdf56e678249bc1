/*
 * Carries one optional affiliate flag parsed from JSON across an Android Parcel, where
 * writeToParcel and CREATOR must agree on a flag-then-value layout.
 */
package com.vk.api.generated.link.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param isAffiliate - Is the link affiliate or not
 */
data class LinkAliexpressPropertiesDto(
    @SerializedName("is_affiliate")
    val isAffiliate: Boolean? = null
) : Parcelable
{
    override fun describeContents(): Int = 0
    // A null flag becomes a single 0, and a set one becomes 1 followed by 1 or 0, so false is
    // written as 1,0 and true as 1,1; CREATOR reads the second int only after a nonzero first.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (isAffiliate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAffiliate) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkAliexpressPropertiesDto> = object :
                Parcelable.Creator<LinkAliexpressPropertiesDto> {
            override fun createFromParcel(parcel: Parcel) = LinkAliexpressPropertiesDto(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            override fun newArray(size: Int): Array<LinkAliexpressPropertiesDto?> = kotlin.arrayOfNulls(size)
        }
    }
}
