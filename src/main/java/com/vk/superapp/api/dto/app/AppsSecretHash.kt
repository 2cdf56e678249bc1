/*
 * Carries a secret with its timestamp and an optional salt and hash across parcels. writeToParcel
 * and CREATOR must keep the same field order (secret, timestamp, salt, hash), which differs from
 * the constructor's order.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

class AppsSecretHash(
    val timestamp: Long,
    val secret: String,
    val salt: String?,
    val hash: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(secret)
        dest.writeLong(timestamp)
        dest.writeString(salt)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsSecretHash> {
            // A null secret in the parcel throws on the non-null assertion, while salt and hash
            // may come back null.
            override fun createFromParcel(source: Parcel): AppsSecretHash {
                // The secret is written before the timestamp
                val secret = source.readString()!!
                val timestamp = source.readLong()
                return AppsSecretHash(
                    timestamp,
                    secret,
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<AppsSecretHash?> = arrayOfNulls(size)
        }
    }
}
