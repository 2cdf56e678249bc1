/*
 * Server load levels, plus LOADING and UNDEFINED states. An entry is parcelled by its name string
 * and rebuilt with valueOf.
 */
package games.my.cloud.repositories.user

import android.os.Parcel
import android.os.Parcelable

enum class ServerLoad : Parcelable {
    LOW,
    MEDIUM,
    HIGH,
    LOADING,
    UNDEFINED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    internal companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<ServerLoad> = ServerLoadCreator()

        private class ServerLoadCreator : Parcelable.Creator<ServerLoad> {
            override fun newArray(size: Int): Array<ServerLoad?> = arrayOfNulls(size)

            // Throws when the string is null or matches no entry, so renaming an entry breaks
            // reading it back.
            override fun createFromParcel(parcel: Parcel) =
                    valueOf(parcel.readString()!!)
        }
    }
}
