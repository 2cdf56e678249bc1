/*
 * Holds a category whose parent is another instance of the same type, so one object can carry a
 * whole chain of ancestors read from JSON through Gson. writeToParcel writes the id, the name and
 * the flag, then recurses into the parent. createFromParcel recurses through CREATOR in the same
 * order. A chain of three categories is therefore written and read as three records from front to
 * back. The chain ends at the first null parent, which writes a single 0.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MarketMarketCategoryNestedDto(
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
            // This recursion nests the parent's record directly after this one. The depth of the
            // calls equals the number of ancestors in the chain.
            parent.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketMarketCategoryNestedDto> =
            object : Parcelable.Creator<MarketMarketCategoryNestedDto> {
                override public fun createFromParcel(parcel: Parcel): MarketMarketCategoryNestedDto =
                    MarketMarketCategoryNestedDto(
                        id = parcel.readInt(),
                        name = parcel.readString()!!,
                        isV2 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parent = if (parcel.readInt() != 0) MarketMarketCategoryNestedDto.CREATOR.createFromParcel(
                            parcel
                        ) else null,
                    )

                override public fun newArray(size: Int): Array<MarketMarketCategoryNestedDto?> =
                    arrayOfNulls(size)
            }
    }
}
