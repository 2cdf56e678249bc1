/*
 * Describes one statistic line, with a description, an icon and optional friends flag, link
 * action, tracking code and numeric value, and makes it Parcelable. writeToParcel and
 * createFromParcel walk the fields in the same fixed order. Nested DTOs write and read themselves
 * through their own writeToParcel and CREATOR. Strings rely on the parcel's own null handling, and
 * the other optional values carry a 0/1 marker.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

import com.google.gson.annotations.SerializedName

/**
 * @param description - описание статистики
 * @param icon - иконка
 * @param showFriends - показывать ли друзей
 * @param action - действие кнопки-ссылки
 * @param trackCode - код для отслеживания
 * @param value - значение статистики
 */
data class GroupsGroupDonutStatisticDto(
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: GroupsGroupDonutStatisticIconDto,
    @SerializedName("show_friends")
    val showFriends: Boolean?,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto?,
    @SerializedName("track_code")
    val trackCode: String?,
    @SerializedName("value")
    val value: Int?
) : Parcelable {
    // Each nullable non-string value is preceded by a presence flag: 0 for null, 1 for a value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // The icon writes its own bytes here, and GroupsGroupDonutStatisticIconDto.CREATOR must
        // read exactly those bytes before showFriends is read.
        icon.writeToParcel(parcel, flags)
        if (showFriends == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showFriends) 1 else 0)
        }
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action is written inline after the marker, so the reader calls
            // BaseLinkButtonActionDto.CREATOR only when the marker is 1.
            action.writeToParcel(parcel, flags)
        }
        // writeString accepts null, and readString returns it as null, so trackCode needs no
        // presence marker.
        parcel.writeString(trackCode)
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsGroupDonutStatisticDto> {
            // description must be non-null in the parcel, or the !! throws NullPointerException
            // while it is being rebuilt.
            override fun createFromParcel(parcel: Parcel) = GroupsGroupDonutStatisticDto(
                description = parcel.readString()!!,
                icon = GroupsGroupDonutStatisticIconDto.CREATOR.createFromParcel(parcel),
                showFriends = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                action = if (parcel.readInt() == 0) null else BaseLinkButtonActionDto.CREATOR.createFromParcel(parcel),
                trackCode = parcel.readString(),
                value = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupsGroupDonutStatisticDto>(size)
        }
    }
}
