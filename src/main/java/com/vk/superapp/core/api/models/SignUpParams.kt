package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable

/** Rules of the sign-up form that the server sends: the shortest password it takes. */
data class SignUpParams(val passwordMinLength: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(passwordMinLength)

    companion object CREATOR : Parcelable.Creator<SignUpParams> {
        override fun createFromParcel(source: Parcel): SignUpParams = SignUpParams(source.readInt())

        override fun newArray(size: Int): Array<SignUpParams?> = arrayOfNulls(size)
    }
}
