/*
 * Holds an error code, title and description parsed from JSON and passes them through an Android
 * Parcel as an int followed by two strings.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCommunityRatingCanAddReviewErrorDto(
    @SerializedName("code")
    val code: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(title)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCommunityRatingCanAddReviewErrorDto> = object :
                Parcelable.Creator<MarketCommunityRatingCanAddReviewErrorDto> {
            // Kotlin evaluates the arguments left to right, so the reads match the write sequence;
            // a null title or description read back throws at the !! check.
            override fun createFromParcel(parcel: Parcel) = MarketCommunityRatingCanAddReviewErrorDto(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<MarketCommunityRatingCanAddReviewErrorDto?> = arrayOfNulls(size)
        }
    }
}
