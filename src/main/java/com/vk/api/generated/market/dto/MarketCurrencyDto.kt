/*
 * Holds a currency's id, name and title parsed from JSON and passes them through an Android Parcel
 * as an int followed by two strings, read back in that sequence.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCurrencyDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCurrencyDto> = object : Parcelable.Creator<MarketCurrencyDto> {
            // A null name or title read back fails at !!, since both fields are non-null.
            override fun createFromParcel(parcel: Parcel) = MarketCurrencyDto(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<MarketCurrencyDto?> = arrayOfNulls(size)
        }
    }
}
