/*
 * Holds a market category with an id, a name, an optional is_v2 flag and an optional parent of
 * MarketMarketCategoryNestedDto, all read from JSON through Gson. Each nullable field is written
 * as a presence int of 0 or 1, followed by its value only when that int is 1. createFromParcel
 * reads that int first to decide whether to read any further. The parent's bytes come from the
 * nested type's own writeToParcel and CREATOR.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MarketMarketCategoryDto(
    @SerializedName("id")
    public val id: Int,
    @SerializedName("name")
    public val name: String,
    @SerializedName("is_v2")
    public val isV2: Boolean? = null,
    @SerializedName("parent")
    public val parent: MarketMarketCategoryNestedDto? = null,
) : Parcelable {

    override public fun describeContents(): Int = 0

    override public fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // A nullable Boolean takes one or two ints. Null writes 0, true writes 1 and then 1, and
        // false writes 1 and then 0, so all three states survive the round trip.
        if (isV2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isV2) 1 else 0)
        }
        if (parent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parent.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketMarketCategoryDto> =
            object : Parcelable.Creator<MarketMarketCategoryDto> {
                override public fun createFromParcel(parcel: Parcel): MarketMarketCategoryDto =
                    MarketMarketCategoryDto(
                        id = parcel.readInt(),
                        name = parcel.readString()!!,
                        isV2 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parent = if (parcel.readInt() != 0) MarketMarketCategoryNestedDto.CREATOR.createFromParcel(
                            parcel
                        ) else null,
                    )

                override public fun newArray(size: Int):
                        Array<MarketMarketCategoryDto?> = arrayOfNulls(size)
            }
    }
}
