/*
 * Holds a username and an optional password and lets them travel through an Android Parcel.
 * writeToParcel writes username then password, and CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

class VkAuthCredentials(
    val username: String,
    val password: String?,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthCredentials) return false
        if (username != other.username) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "VkAuthCredentials(username=$username, password=$password)"

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel, and password may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(password)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAuthCredentials> {
            override fun createFromParcel(source: Parcel): VkAuthCredentials {
                // username is forced non-null with !!, so a parcel whose first string is null
                // fails here.
                return VkAuthCredentials(source.readString()!!, source.readString())
            }

            override fun newArray(size: Int): Array<VkAuthCredentials?> =
                arrayOfNulls(size)
        }
    }
}
