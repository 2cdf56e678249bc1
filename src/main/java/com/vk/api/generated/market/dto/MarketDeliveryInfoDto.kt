/*
 * Holds delivery text with optional days and optional cost, parsed from JSON and carried over an
 * Android Parcel, with each optional field preceded by a 0 or 1 presence int.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryInfoDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("days")
    val days: Int?,
    @SerializedName("cost")
    val cost: MarketPriceDto?
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        if (days == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(days)
        }
        if (cost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The price is written inline by its own writeToParcel and read back through its
            // CREATOR, so both must keep the same layout or the price and anything read after it
            // misalign.
            cost.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryInfoDto> = object : Parcelable.Creator<MarketDeliveryInfoDto> {
            override fun createFromParcel(parcel: Parcel) = MarketDeliveryInfoDto(parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() != 0) MarketPriceDto.CREATOR.createFromParcel(parcel) else null)
            override fun newArray(size: Int): Array<MarketDeliveryInfoDto?> = arrayOfNulls(size)
        }
    }
}
