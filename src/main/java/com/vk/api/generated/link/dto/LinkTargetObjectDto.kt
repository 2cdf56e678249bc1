/*
 * Holds a target reference of type, owner and item id parsed from JSON, and copies it across an
 * Android Parcel, with writeToParcel and CREATOR handling the three fields in the same sequence.
 */
package com.vk.api.generated.link.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

data class LinkTargetObjectDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("item_id")
    val itemId: Int? = null
) : Parcelable
{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        // The owner goes through writeParcelable, so CREATOR reads it with readParcelable and a
        // class loader that can find UserId.
        out.writeParcelable(ownerId, flags)
        // Item id uses a presence int: null is a lone 0, and 42 is written as 1 then 42.
        if (itemId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkTargetObjectDto> = object : Parcelable.Creator<LinkTargetObjectDto> {
            override fun createFromParcel(parcel: Parcel) = LinkTargetObjectDto(parcel.readString(), parcel.readParcelable<UserId>(LinkTargetObjectDto::class.java.classLoader), if (parcel.readInt() == 0) null else parcel.readInt())
            override fun newArray(size: Int): Array<LinkTargetObjectDto?> = arrayOfNulls(size)
        }
    }
}
