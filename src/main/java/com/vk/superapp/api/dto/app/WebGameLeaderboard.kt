package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * One entry of a game's leaderboard: the player (null when the answer has no profile for them),
 * their id, their points or level, their place, and whether [points] counts points (else a level).
 */
data class WebGameLeaderboard(
    val user: WebUserShortInfo?,
    val userId: UserId,
    val points: Int,
    val place: Int,
    val showPoints: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(userId, flags)
        parcel.writeInt(points)
        parcel.writeInt(place)
        parcel.writeInt(if (showPoints) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<WebGameLeaderboard> {
        override fun createFromParcel(parcel: Parcel): WebGameLeaderboard = WebGameLeaderboard(
            parcel.readParcelable(WebUserShortInfo::class.java.classLoader),
            parcel.readParcelable(UserId::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<WebGameLeaderboard?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
