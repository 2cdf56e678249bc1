/*
 * Holds a service rating with a required tooltip and an optional rating, tooltip title and
 * message, parsed from JSON and carried over an Android Parcel. writeToParcel puts the tooltip
 * first, while the constructor takes the rating first. createFromParcel reads into locals in write
 * order and then reorders them for the constructor. hashCode and toString also start with the
 * tooltip.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param tooltip - Tooltip
 * @param rating - Rating
 * @param tooltipTitle - Title for tooltip window
 * @param message - Rating message
 */
data class MarketCommunityServiceRatingDto(
    @SerializedName("rating")
    val rating: Float?,
    @SerializedName("tooltip")
    val tooltip: String,
    @SerializedName("tooltip_title")
    val tooltipTitle: String?,
    @SerializedName("message")
    val message: String?
) : Parcelable
{
    override fun describeContents(): Int = 0

    // Hashes the fields in their declaration order, not the constructor order
    override fun hashCode(): Int {
        // A null rating, title or message adds 0 at its step, so a null rating and a rating of 0.0
        // hash alike, since that float's hash is 0; equality still tells them apart.
        var result = tooltip.hashCode()
        result = result * 31 + (rating?.hashCode() ?: 0)
        result = result * 31 + (tooltipTitle?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MarketCommunityServiceRatingDto(tooltip=" + tooltip + ", rating=" + rating + ", tooltipTitle=" +
            tooltipTitle + ", message=" + message + ")"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tooltip)
        // A rating of 4.5 is written as int 1 then float 4.5, while null is a lone 0, and the
        // reader skips the float read in that case.
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rating)
        }
        out.writeString(tooltipTitle)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketCommunityServiceRatingDto> = object :
                Parcelable.Creator<MarketCommunityServiceRatingDto> {
            override fun createFromParcel(parcel: Parcel): MarketCommunityServiceRatingDto {
                // Read in the order written by writeToParcel
                val tooltip = parcel.readString()!!
                val rating = if (parcel.readInt() == 0) null else parcel.readFloat()
                val tooltipTitle = parcel.readString()
                val message = parcel.readString()
                return MarketCommunityServiceRatingDto(rating, tooltip, tooltipTitle, message)
            }
            override fun newArray(size: Int): Array<MarketCommunityServiceRatingDto?> = arrayOfNulls(size)
        }
    }
}
