/*
 * Holds the ids of users in a multi-account and passes them between Android components as a
 * Parcelable, written as a count followed by each UserId.
 */
package com.vk.auth.screendata

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class MultiAccountData(
    val usersInMultiAccount: List<UserId>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(usersInMultiAccount.size)
        for (userId in usersInMultiAccount) {
            parcel.writeParcelable(userId, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<MultiAccountData> {
        override fun createFromParcel(parcel: Parcel): MultiAccountData {
            // The count read first sizes the list and bounds the loop, so an empty list
            // round-trips as a single zero. Entries are cast to UserId as a whole list, without a
            // check on each entry.
            val size = parcel.readInt()
            val usersList = ArrayList<UserId?>(size)
            for (i in 0 until size) {
                usersList.add(parcel.readParcelable(MultiAccountData::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return MultiAccountData(usersList as List<UserId>)
        }

        override fun newArray(size: Int): Array<MultiAccountData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
