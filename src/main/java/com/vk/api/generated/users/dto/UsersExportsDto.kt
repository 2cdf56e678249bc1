/*
 * Holds three optional integer fields, parsed by Gson under the keys facebook, livejournal and
 * twitter, and writes them to an Android Parcel in that order. Each field takes one int when null
 * and two when set, so the parcel holds between three and six ints.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UsersExportsDto(
    @SerializedName("facebook")
    private val facebook: Int? = null,
    @SerializedName("livejournal")
    private val livejournal: Int? = null,
    @SerializedName("twitter")
    private val twitter: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            facebook?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            livejournal?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            twitter?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersExportsDto> = object :
            Parcelable.Creator<UsersExportsDto> {
            // Each flag is read before its value. With facebook 2, livejournal null and twitter 0,
            // the ints are 1,2,0,1,0 and read back to the same values, because only the flag
            // decides null, never the value.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UsersExportsDto(
                    facebook = if(readInt() == 0) null else readInt(),
                    livejournal = if(readInt() == 0) null else readInt(),
                    twitter = if(readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<UsersExportsDto?> = arrayOfNulls(size)
        }
    }
}
