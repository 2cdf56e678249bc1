/*
 * Holds a community's review count, review flags, optional mark and optional can-add-review error,
 * parsed from JSON and carried over an Android Parcel. The nested error is written inline through
 * its own writeToParcel and rebuilt through its CREATOR, so its layout is part of this one.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketCommunityRatingDto(
    @SerializedName("review_cnt")
    val reviewCnt: Int,
    @SerializedName("can_add_review")
    val canAddReview: Boolean,
    @SerializedName("is_add_review_show")
    val isAddReviewShow: Boolean,
    @SerializedName("mark")
    val mark: Float?,
    @SerializedName("can_add_review_error")
    val canAddReviewError: MarketCommunityRatingCanAddReviewErrorDto?
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(reviewCnt)
        // Booleans go out as 1 or 0 and come back as != 0.
        out.writeInt(if (canAddReview) 1 else 0)
        out.writeInt(if (isAddReviewShow) 1 else 0)
        if (mark == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(mark)
        }
        if (canAddReviewError == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Inline writing carries no class name, so the reader must already know the type,
            // which CREATOR does by calling the error DTO's CREATOR after a nonzero flag.
            canAddReviewError.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCommunityRatingDto> = object : Parcelable.Creator<MarketCommunityRatingDto> {
            override fun createFromParcel(parcel: Parcel) = MarketCommunityRatingDto(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readFloat(), if (parcel.readInt() != 0) MarketCommunityRatingCanAddReviewErrorDto.CREATOR.createFromParcel(parcel) else null)
            override fun newArray(size: Int): Array<MarketCommunityRatingDto?> = arrayOfNulls(size)
        }
    }
}
