/*
 * Grades lost frames in three levels. An entry is parcelled by its name string and rebuilt with
 * valueOf.
 */
package games.my.cloud.repositories.user

import android.os.Parcel
import android.os.Parcelable

enum class LostFrameQuality : Parcelable {
    GOOD,
    MEDIUM,
    BAD;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    internal companion object {
        /** The quality dialog's names for the entries. */
        val good get() = GOOD
        val medium get() = MEDIUM
        val bad get() = BAD

        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<LostFrameQuality> = LostFrameQualityCreator()

        private class LostFrameQualityCreator : Parcelable.Creator<LostFrameQuality> {
            override fun newArray(size: Int): Array<LostFrameQuality?> = arrayOfNulls(size)

            // A name that matches no entry makes valueOf throw, and a null string fails on the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel) =
                    valueOf(parcel.readString()!!)
        }
    }
}
