/*
 * Parcelable phone-and-email pair whose CREATOR is a named nested creator class rather than an
 * anonymous object.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

data class PersonalData(
    val phone: String,
    val email: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = PersonalDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeString(email)
    }

    class PersonalDataCreator : Parcelable.Creator<PersonalData> {
        /**
         * Reads phone and then email, the order writeToParcel uses; each !! throws on a null
         * string.
         */
        override fun createFromParcel(parcel: Parcel) = PersonalData(
            phone = parcel.readString()!!,
            email = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PersonalData>(size)
    }
}
