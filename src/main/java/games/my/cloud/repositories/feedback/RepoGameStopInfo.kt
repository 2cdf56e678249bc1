/*
 * Carries a stopped session's statistics between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the ten fields in the same order and with the same
 * types, because a parcel stores values without names. Adding a field means adding it at matching
 * positions in both places.
 */
package games.my.cloud.repositories.feedback

import android.os.Parcel
import android.os.Parcelable

data class RepoGameStopInfo(
    val sessionId: String,
    val ping: Int,
    val decodeTime: Long,
    val lostFrames: Double,
    val avgNetworkBitrate: Double,
    val wifi: Boolean,
    val gamepadPresence: Boolean,
    val maxMonitorResolution: String,
    val videoAdapterName: String,
    val duration: Long,
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeInt(ping)
        parcel.writeLong(decodeTime)
        parcel.writeDouble(lostFrames)
        parcel.writeDouble(avgNetworkBitrate)
        // Booleans are stored as the ints 1 or 0, and the reader turns them back with readInt() !=
        // 0.
        parcel.writeInt(if (wifi) 1 else 0)
        parcel.writeInt(if (gamepadPresence) 1 else 0)
        parcel.writeString(maxMonitorResolution)
        parcel.writeString(videoAdapterName)
        parcel.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepoGameStopInfo> = object : Parcelable.Creator<RepoGameStopInfo> {
            // Reads values in write order; the !! on each string turns a null read into a
            // NullPointerException instead of a null in a non-null field.
            override fun createFromParcel(parcel: Parcel): RepoGameStopInfo {
                return RepoGameStopInfo(
                    sessionId = parcel.readString()!!,
                    ping = parcel.readInt(),
                    decodeTime = parcel.readLong(),
                    lostFrames = parcel.readDouble(),
                    avgNetworkBitrate = parcel.readDouble(),
                    wifi = parcel.readInt() != 0,
                    gamepadPresence = parcel.readInt() != 0,
                    maxMonitorResolution = parcel.readString()!!,
                    videoAdapterName = parcel.readString()!!,
                    duration = parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<RepoGameStopInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
