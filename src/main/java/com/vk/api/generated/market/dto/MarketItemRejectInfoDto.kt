/*
 * Carries the details of a market item's rejection: two texts, a moderation status code, two
 * links, an in-progress flag and an optional list of buttons. The fields come from JSON through
 * Gson and are copied through a Parcel. writeToParcel and CREATOR.createFromParcel must visit the
 * fields in the same order. Each button is handed to BaseLinkButtonActionDto's own parcel code, so
 * its layout sits inside this one.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.google.gson.annotations.SerializedName

public data class MarketItemRejectInfoDto(
    @SerializedName("title")
    public val title: String,
    @SerializedName("description")
    public val description: String,
    @SerializedName("moderation_status")
    public val moderationStatus: Int,
    @SerializedName("info_link")
    public val infoLink: String,
    @SerializedName("write_to_support_link")
    public val writeToSupportLink: String,
    @SerializedName("in_progress")
    public val inProgress: Boolean,
    @SerializedName("buttons")
    public val buttons: List<BaseLinkButtonActionDto>? = null,
) : Parcelable {

    override public fun describeContents(): Int = 0

    override public fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeInt(moderationStatus)
        out.writeString(infoLink)
        out.writeString(writeToSupportLink)
        // The boolean travels as an int: true becomes 1 and false becomes 0, and the reader treats
        // any nonzero value as true.
        out.writeInt(if (inProgress) 1 else 0)
        // Null writes only a single 0. An empty list writes 1 and then a size of 0, so null and
        // empty stay distinct after a round trip.
        if (buttons == null) {
            out.writeInt(0)
        } else {
            // presence flag, then element count, then each element
            out.writeInt(1)
            out.writeInt(buttons.size)
            for (button in buttons) {
                button.writeToParcel(out, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketItemRejectInfoDto> =
            object : Parcelable.Creator<MarketItemRejectInfoDto> {
                override public fun createFromParcel(parcel: Parcel): MarketItemRejectInfoDto =
                    MarketItemRejectInfoDto(
                        title = parcel.readString()!!,
                        description = parcel.readString()!!,
                        moderationStatus = parcel.readInt(),
                        infoLink = parcel.readString()!!,
                        writeToSupportLink = parcel.readString()!!,
                        inProgress = parcel.readInt() != 0,
                        buttons = if (parcel.readInt() == 0) null else {
                            // This size is the count that writeToParcel wrote. It presizes the
                            // list and sets how many button records are read, so a value of 2
                            // reads two records one after another.
                            val size = parcel.readInt()
                            ArrayList<BaseLinkButtonActionDto>(size).apply {
                                repeat(size) { add(BaseLinkButtonActionDto.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                    )

                override public fun newArray(size: Int): Array<MarketItemRejectInfoDto?> =
                    arrayOfNulls(size)
            }
    }
}
