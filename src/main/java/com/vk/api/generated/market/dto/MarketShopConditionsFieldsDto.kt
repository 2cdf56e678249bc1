/*
 * Groups the delivery, payment and refund texts, each a MarketTextWithTitleDto. writeToParcel
 * delegates to each nested writer in that order, and createFromParcel calls the nested creator
 * three times in the same order. Only position decides which block becomes which field. Because
 * all three share one shape, swapping either order swaps the fields with no error.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketShopConditionsFieldsDto(
    @SerializedName("delivery")
    val delivery: MarketTextWithTitleDto,
    @SerializedName("payment")
    val payment: MarketTextWithTitleDto,
    @SerializedName("refund")
    val refund: MarketTextWithTitleDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        delivery.writeToParcel(out, flags)
        payment.writeToParcel(out, flags)
        refund.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketShopConditionsFieldsDto> = object :
            Parcelable.Creator<MarketShopConditionsFieldsDto> {
            override fun createFromParcel(parcel: Parcel): MarketShopConditionsFieldsDto =
                MarketShopConditionsFieldsDto(
                    MarketTextWithTitleDto.CREATOR.createFromParcel(parcel)!!,
                    MarketTextWithTitleDto.CREATOR.createFromParcel(parcel)!!,
                    MarketTextWithTitleDto.CREATOR.createFromParcel(parcel)!!
                )

            override fun newArray(size: Int): Array<MarketShopConditionsFieldsDto?> =
                arrayOfNulls(size)
        }
    }
}
