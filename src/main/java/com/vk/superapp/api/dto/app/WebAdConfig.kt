/*
 * Parcels a single ad config id as one int through a named ParcelCreator.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

data class WebAdConfig(
    val id: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
        }
    }

    class ParcelCreator : Parcelable.Creator<WebAdConfig> {

        /**
         * Reads exactly the one int that writeToParcel wrote, so any added field needs a matching
         * read in the same position.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            WebAdConfig(
                id = readInt()
            )
        }

        override fun newArray(size: Int): Array<WebAdConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
