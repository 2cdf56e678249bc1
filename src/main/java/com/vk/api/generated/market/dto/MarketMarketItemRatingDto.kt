/*
 * Holds a market item's rating, its review count and the count's text, read from JSON through Gson
 * and copied through a Parcel. The parcel layout starts with rating, and CREATOR reads the fields
 * back in that same float, int, string order. The constructor's order does not set the layout.
 * equals still comes from the data class and compares the same three fields that hashCode uses, so
 * equal objects get equal hashes.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MarketMarketItemRatingDto(
    @SerializedName("reviews_count")
    public val reviewsCount: Int,
    @SerializedName("reviews_count_text")
    public val reviewsCountText: String,
    @SerializedName("rating")
    public val rating: Float,
) : Parcelable {

    // rating comes first in hashing and printing, unlike the constructor order
    override public fun hashCode(): Int {
        // Float.hashCode is taken from the float's bit pattern. Each later step multiplies the
        // result by 31 and then adds the next field's hash.
        var result = rating.hashCode()
        result = 31 * result + reviewsCount
        result = 31 * result + reviewsCountText.hashCode()
        return result
    }

    override public fun toString(): String =
        "MarketMarketItemRatingDto(rating=$rating, reviewsCount=$reviewsCount, reviewsCountText=$reviewsCountText)"

    override public fun describeContents(): Int = 0

    override public fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(rating)
        out.writeInt(reviewsCount)
        out.writeString(reviewsCountText)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketMarketItemRatingDto> =
            object : Parcelable.Creator<MarketMarketItemRatingDto> {
                override public fun createFromParcel(parcel: Parcel): MarketMarketItemRatingDto =
                    MarketMarketItemRatingDto(
                        rating = parcel.readFloat(),
                        reviewsCount = parcel.readInt(),
                        reviewsCountText = parcel.readString()!!,
                    )

                override public fun newArray(size: Int):
                        Array<MarketMarketItemRatingDto?> = arrayOfNulls(size)
            }
    }
}
