package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

/**
 * What the leaderboard sheet of a game shows: the game, its players in order and the score the
 * player reached ([score]: points or a level, as the game's leaderboardType says).
 */
data class WebLeaderboardData(
    val app: WebApiApplication,
    val leaderboards: MutableList<WebGameLeaderboard>,
    val score: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(app, flags)
        parcel.writeTypedList(leaderboards)
        parcel.writeInt(score)
    }

    class ParcelCreator : Parcelable.Creator<WebLeaderboardData> {
        override fun createFromParcel(parcel: Parcel): WebLeaderboardData = WebLeaderboardData(
            parcel.readParcelable(WebApiApplication::class.java.classLoader)!!,
            parcel.createTypedArrayList(WebGameLeaderboard.CREATOR)!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<WebLeaderboardData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
