/*
 * Holds the profile shown during auth and carries it through an Android Parcel, while
 * VkAuthConfirmResponse.Parser maps the server JSON into it. writeToParcel and
 * CREATOR.createFromParcel use one fixed field order, with booleans stored as ints, so adding a
 * field means changing both in step.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

class VkAuthProfileInfo(
    val firstName: String,
    val lastName: String,
    val has2FA: Boolean,
    val avatar: String?,
    val phone: String,
    val canUnbindPhone: Boolean,
    val hasPassword: Boolean,
) : Parcelable {

    /**
     * Built once at construction from the two names. When lastName is empty, as the parser gives
     * when last_name is absent, "Ann" becomes "Ann " with a trailing space. It is not part of
     * equals or hashCode.
     */
    val fullName = "$firstName $lastName"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthProfileInfo) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (has2FA != other.has2FA) return false
        if (avatar != other.avatar) return false
        if (phone != other.phone) return false
        if (canUnbindPhone != other.canUnbindPhone) return false
        if (hasPassword != other.hasPassword) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (if (has2FA) 1 else 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + phone.hashCode()
        result = 31 * result + (if (canUnbindPhone) 1 else 0)
        result = 31 * result + (if (hasPassword) 1 else 0)
        return result
    }

    override fun toString(): String =
        "VkAuthProfileInfo(firstName=$firstName, lastName=$lastName, has2FA=$has2FA, avatar=$avatar, phone=$phone, canUnbindPhone=$canUnbindPhone, hasPassword=$hasPassword)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        // Booleans go in as 1 or 0, and createFromParcel turns any nonzero int back into true.
        dest.writeInt(if (has2FA) 1 else 0)
        dest.writeString(avatar)
        dest.writeString(phone)
        dest.writeInt(if (canUnbindPhone) 1 else 0)
        dest.writeInt(if (hasPassword) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAuthProfileInfo> {
            // Reads in the exact write order, and every string except avatar is forced non-null
            // with !!.
            override fun createFromParcel(source: Parcel): VkAuthProfileInfo =
                VkAuthProfileInfo(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                )

            override fun newArray(size: Int): Array<VkAuthProfileInfo?> = arrayOfNulls(size)
        }
    }
}
