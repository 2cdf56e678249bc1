/*
 * Holds a market price that Gson builds from the JSON keys named in @SerializedName, and writes it
 * to and rebuilds it from an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep
 * the same order: amount, the nested currency, text, amountTo, then three flag-prefixed optionals,
 * then the two old-amount strings. The nested enums take their JSON form from the numeric strings
 * in @SerializedName, but in a parcel they travel by constant name.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketPriceDto(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency")
    val currency: MarketCurrencyDto,
    @SerializedName("text")
    val text: String,
    @SerializedName("amount_to")
    val amountTo: String?,
    @SerializedName("price_type")
    val priceType: PriceTypeDto?,
    @SerializedName("price_unit")
    val priceUnit: PriceUnitDto?,
    @SerializedName("discount_rate")
    val discountRate: Int?,
    @SerializedName("old_amount")
    val oldAmount: String?,
    @SerializedName("old_amount_text")
    val oldAmountText: String?
) : Parcelable {
    /**
     * Gson maps the JSON strings "0", "2" and "3" to these constants, while the parcel carries
     * names such as "RANGE".
     */
    enum class PriceTypeDto(private val code: Int) : Parcelable {
        @SerializedName("0")
        EXACT(0),

        @SerializedName("2")
        RANGE(2),

        @SerializedName("3")
        BY_AGREEMENT(3);

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the constant name rather than the numeric code, so renaming a constant
            // changes the parcel format.
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceTypeDto> = object : Parcelable.Creator<PriceTypeDto> {
                // The !! throws if the parcel holds null here, and valueOf throws
                // IllegalArgumentException for a name this enum does not declare.
                override fun createFromParcel(parcel: Parcel): PriceTypeDto =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PriceTypeDto?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same scheme as PriceTypeDto: JSON "4" becomes M2, while the parcel carries "M2".
     */
    enum class PriceUnitDto(private val code: Int) : Parcelable {
        @SerializedName("0")
        ITEM(0),

        @SerializedName("2")
        HOUR(2),

        @SerializedName("3")
        M3(3),

        @SerializedName("4")
        M2(4);

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceUnitDto> = object : Parcelable.Creator<PriceUnitDto> {
                override fun createFromParcel(parcel: Parcel): PriceUnitDto =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PriceUnitDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        // The currency writes its own fields inline with no presence flag, so its reader must
        // consume exactly what it wrote.
        currency.writeToParcel(out, flags)
        out.writeString(text)
        // amountTo is nullable but needs no flag, because writeString records null itself and
        // readString returns it.
        out.writeString(amountTo)
        // Optional values are prefixed with a flag: 0 for absent, 1 for present
        if (priceType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            priceType.writeToParcel(out, flags)
        }
        if (priceUnit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            priceUnit.writeToParcel(out, flags)
        }
        if (discountRate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, a discountRate of 15 writes 1 and then 15, while null writes only 0.
            out.writeInt(discountRate)
        }
        out.writeString(oldAmount)
        out.writeString(oldAmountText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketPriceDto> = object : Parcelable.Creator<MarketPriceDto> {
            // Reads each flag int before its optional value, and 0 yields null, so any change in
            // order or count shifts every later read.
            override fun createFromParcel(parcel: Parcel): MarketPriceDto = MarketPriceDto(
                parcel.readString()!!,
                MarketCurrencyDto.CREATOR.createFromParcel(parcel)!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MarketPriceDto.PriceTypeDto.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MarketPriceDto.PriceUnitDto.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // This second readInt is the rate itself, because the first was the presence
                    // flag.
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<MarketPriceDto?> = arrayOfNulls(size)
        }
    }
}
