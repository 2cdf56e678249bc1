/*
 * Wraps one nullable URI string as a Parcelable; writeToParcel and createFromParcel each handle
 * only that single string, and writeString and readString carry a null through unchanged.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

data class AuthPayload(val uri: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthPayload> {
            override fun createFromParcel(source: Parcel) = AuthPayload(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<AuthPayload?>(size)
        }
    }
}
