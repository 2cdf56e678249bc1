/*
 * Holds three non-null display strings: title, text and on_empty_text. They are parceled as three
 * strings in declaration order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketTextWithTitleDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("on_empty_text")
    val onEmptyText: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(text)
        out.writeString(onEmptyText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketTextWithTitleDto> = object :
            Parcelable.Creator<MarketTextWithTitleDto> {
            // Each readString()!! throws a NullPointerException if the parcel holds null at that
            // position, which also happens when an enclosing reader has consumed a different
            // number of values than its writer wrote.
            override fun createFromParcel(parcel: Parcel): MarketTextWithTitleDto =
                MarketTextWithTitleDto(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MarketTextWithTitleDto?> = arrayOfNulls(size)
        }
    }
}
