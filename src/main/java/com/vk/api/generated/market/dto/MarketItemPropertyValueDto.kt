/*
 * Holds one property value of a market item, read from JSON through Gson's field names, and copies
 * it through an Android Parcel. writeToParcel writes the int and then the two strings in a fixed
 * order. CREATOR reads them back in that same order, so any change to one side must be made on the
 * other too.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MarketItemPropertyValueDto(
    @SerializedName("variant_id")
    public val variantId: Int,
    @SerializedName("variant_name")
    public val variantName: String,
    @SerializedName("property_name")
    public val propertyName: String,
) : Parcelable {

    override public fun describeContents(): Int = 0

    override public fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(variantId)
        out.writeString(variantName)
        out.writeString(propertyName)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketItemPropertyValueDto> =
            object : Parcelable.Creator<MarketItemPropertyValueDto> {
                override public fun createFromParcel(parcel: Parcel): MarketItemPropertyValueDto =
                    MarketItemPropertyValueDto(
                        variantId = parcel.readInt(),
                        variantName = parcel.readString()!!,
                        propertyName = parcel.readString()!!,
                    )

                override public fun newArray(size: Int): Array<MarketItemPropertyValueDto?> =
                    arrayOfNulls(size)
            }
    }
}
