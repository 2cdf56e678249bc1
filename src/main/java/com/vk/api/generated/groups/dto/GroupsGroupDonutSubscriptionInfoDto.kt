/*
 * Pairs a link button with a text and makes the pair Parcelable. The text is written before the
 * button even though the constructor declares the button first, and createFromParcel uses named
 * arguments to read in that same order. hashCode and toString are written out by hand with the
 * text first, while equals stays the data-class version.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.base.dto.BaseLinkButtonDto

import com.google.gson.annotations.SerializedName

/**
 * @param text - текст
 */
data class GroupsGroupDonutSubscriptionInfoDto(
    @SerializedName("button")
    val button: BaseLinkButtonDto,
    @SerializedName("text")
    val text: String
) : Parcelable {
    /**
     * The reader depends on this order, text then button, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        button.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Text comes before button here, in the serialized order
    override fun hashCode(): Int {
        // Combines the two hashes as text times 31 plus button, with Int overflow wrapping. For
        // example, hashes 2 and 5 give 67. Equal objects compare equal on both fields, so they
        // still hash alike.
        return text.hashCode() * 31 + button.hashCode()
    }

    override fun toString(): String {
        // Lists text first, which differs from the data-class default that would follow
        // constructor order.
        return "GroupsGroupDonutSubscriptionInfoDto(text=$text, button=$button)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsGroupDonutSubscriptionInfoDto> {
            // Reads text with !!, so a null string throws, and then hands the rest of the parcel
            // to the button's CREATOR.
            override fun createFromParcel(parcel: Parcel) = GroupsGroupDonutSubscriptionInfoDto(
                text = parcel.readString()!!,
                button = BaseLinkButtonDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupsGroupDonutSubscriptionInfoDto>(size)
        }
    }
}
