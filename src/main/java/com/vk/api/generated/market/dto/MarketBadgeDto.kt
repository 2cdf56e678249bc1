/*
 * Describes a badge with text, light and dark colors and optional tooltip texts, parsed from JSON
 * and sent across Android Parcels. writeToParcel writes the five non-null fields first and the
 * three nullable strings last, a sequence unlike the constructor's. createFromParcel reads values
 * into locals in that sequence before passing them to the constructor by position. hashCode and
 * toString follow the same write sequence.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketBadgeDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("tooltip_header")
    val tooltipHeader: String?,
    @SerializedName("bkg_color")
    val bkgColor: Int,
    @SerializedName("bkg_color_dark")
    val bkgColorDark: Int,
    @SerializedName("tooltip_text")
    val tooltipText: String?,
    @SerializedName("text_color")
    val textColor: Int,
    @SerializedName("text_color_dark")
    val textColorDark: Int,
    @SerializedName("tooltip_footer")
    val tooltipFooter: String?
) : Parcelable
{
    override fun describeContents(): Int = 0

    // Hashes the fields in their declaration order, not the constructor order
    override fun hashCode(): Int {
        // Seeds with the text hash and folds in each field as result * 31 + hash, with a null
        // tooltip adding 0; equality is still the data class's own, over the same eight fields.
        var result = text.hashCode()
        result = result * 31 + bkgColor.hashCode()
        result = result * 31 + bkgColorDark.hashCode()
        result = result * 31 + textColor.hashCode()
        result = result * 31 + textColorDark.hashCode()
        result = result * 31 + (tooltipHeader?.hashCode() ?: 0)
        result = result * 31 + (tooltipText?.hashCode() ?: 0)
        result = result * 31 + (tooltipFooter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MarketBadgeDto(text=" + text + ", bkgColor=" + bkgColor + ", bkgColorDark=" + bkgColorDark +
            ", textColor=" + textColor + ", textColorDark=" + textColorDark + ", tooltipHeader=" + tooltipHeader +
            ", tooltipText=" + tooltipText + ", tooltipFooter=" + tooltipFooter + ")"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(bkgColor)
        out.writeInt(bkgColorDark)
        out.writeInt(textColor)
        out.writeInt(textColorDark)
        // writeString accepts null for the tooltip fields, and readString gives null back for
        // them.
        out.writeString(tooltipHeader)
        out.writeString(tooltipText)
        out.writeString(tooltipFooter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketBadgeDto> = object : Parcelable.Creator<MarketBadgeDto> {
            override fun createFromParcel(parcel: Parcel): MarketBadgeDto {
                // Read in the order written by writeToParcel
                val text = parcel.readString()!!
                val bkgColor = parcel.readInt()
                val bkgColorDark = parcel.readInt()
                val textColor = parcel.readInt()
                val textColorDark = parcel.readInt()
                val tooltipHeader = parcel.readString()
                val tooltipText = parcel.readString()
                val tooltipFooter = parcel.readString()
                // The arguments are reordered here to fit the constructor, which interleaves
                // tooltip strings with colors; swapping two values of the same type would still
                // compile but scramble the badge.
                return MarketBadgeDto(text, tooltipHeader, bkgColor, bkgColorDark, tooltipText, textColor, textColorDark, tooltipFooter)
            }
            override fun newArray(size: Int): Array<MarketBadgeDto?> = arrayOfNulls(size)
        }
    }
}
