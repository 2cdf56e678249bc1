/*
 * A parcelable value with a numeric id, a first and last name, a photo URL and an int sex code.
 * The constructor reads the fields from the Parcel in the same order that writeToParcel writes
 * them, so the two must change together. CREATOR rebuilds instances through that constructor.
 * Equality and the hash both cover all five fields.
 */
package com.vk.superapp.bridges.dto

import android.os.Parcel
import android.os.Parcelable

class WebTarget(parcel: Parcel) : Parcelable {
    val id = parcel.readLong()

    /**
     * Null strings read from the parcel become empty strings, so the three string fields are never
     * null.
     */
    val firstName = parcel.readString().orEmpty()

    val lastName = parcel.readString().orEmpty()

    val photoUrl = parcel.readString().orEmpty()
    val sex = parcel.readInt()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
        dest.writeInt(sex)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebTarget) return false
        if (id != other.id) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (photoUrl != other.photoUrl) return false
        if (sex != other.sex) return false
        return true
    }

    /**
     * The hash uses a multiplier of 31 over the same fields that equals compares, so equal objects
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + photoUrl.hashCode()
        result = 31 * result + sex.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebTarget(id=$id, firstName=$firstName, lastName=$lastName, photoUrl=$photoUrl, sex=$sex)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebTarget> {
            override fun createFromParcel(parcel: Parcel) = WebTarget(parcel)

            override fun newArray(size: Int): Array<WebTarget?> = arrayOfNulls(size)
        }
    }
}
