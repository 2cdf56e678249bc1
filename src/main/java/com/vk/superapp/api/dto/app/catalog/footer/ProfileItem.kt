/*
 * Parcelable pair of a user id and a photo; writeToParcel and CREATOR must keep the same field
 * order, id first and then the image.
 */
package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage

data class ProfileItem(val userId: Long, val photo: WebImage) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeParcelable(photo, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileItem> {
            // Reads the fields in the order they were written; the !! throws if the parcel held a
            // null photo.
            override fun createFromParcel(parcel: Parcel) = ProfileItem(
                parcel.readLong(),
                parcel.readParcelable(WebImage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ProfileItem?>(size)
        }
    }
}
