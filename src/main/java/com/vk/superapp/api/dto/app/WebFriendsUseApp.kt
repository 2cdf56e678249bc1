/*
 * Pairs a description with a list of ProfileItem entries and parcels both. The list is written as
 * a typed list and rebuilt with ProfileItem.CREATOR.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem

data class WebFriendsUseApp(
    val description: String,
    val profiles: List<ProfileItem>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeTypedList(profiles)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebFriendsUseApp> {

            // Both reads are asserted non-null, so a parcel lacking the description or the list
            // throws here instead of yielding an empty result.
            override fun createFromParcel(parcel: Parcel) = WebFriendsUseApp(
                description = parcel.readString()!!,
                profiles = parcel.createTypedArrayList(ProfileItem.CREATOR)!!
            )

            override fun newArray(size: Int): Array<WebFriendsUseApp?> = arrayOfNulls(size)
        }
    }
}
