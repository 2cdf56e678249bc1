/*
 * Holds the quality and ping of the last session and carries them in a Parcel. Each nullable field
 * is written as an int flag, 0 for null and 1 for present, followed by the value when present.
 * createFromParcel reads the same values in the same order, so the two methods must change
 * together.
 */
package games.my.cloud.repositories.user

import android.os.Parcel
import android.os.Parcelable

class LastSessionQuality(
    val quality: LostFrameQuality?,
    val ping: Int?,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastSessionQuality) return false

        if (quality != other.quality
            || ping != other.ping
        ) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = quality?.hashCode() ?: 0
        result = 31 * result + (ping?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "LastSessionQuality(quality=$quality, ping=$ping)"

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<LastSessionQuality> = LastSessionQualityCreator()

        private class LastSessionQualityCreator : Parcelable.Creator<LastSessionQuality> {

            override fun newArray(size: Int): Array<LastSessionQuality?> = arrayOfNulls(size)

            // Reads quality first and ping second, as writeToParcel wrote them. For quality = BAD
            // and ping = null, the parcel holds 1, "BAD", 0, and reading it back gives the same
            // pair.
            override fun createFromParcel(parcel: Parcel) = LastSessionQuality(
                    quality = if (parcel.readInt() == 0) null else LostFrameQuality.CREATOR.createFromParcel(parcel),
                    ping = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }
    }

    /**
     * The flag goes before each value so the reader knows whether the value follows; leaving out
     * the flag would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (quality == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            quality.writeToParcel(parcel, flags)
        }
        if (ping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ping)
        }
    }

    override fun describeContents(): Int = 0
}
