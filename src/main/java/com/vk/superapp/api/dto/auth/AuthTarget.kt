/*
 * Describes the kind of authentication requested: an account profile type, a direct-login flag and
 * a multi-account switch mode, each with a default. For parcelling, both enums are stored by
 * constant name and the flag as an int.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.sdk.auth.AccountProfileType

data class AuthTarget(
    val accountProfileType: AccountProfileType = AccountProfileType.NORMAL,
    val isDirectLogin: Boolean = false,
    val multiAccountSwitch: AuthTargetMultiAccountSwitch = AuthTargetMultiAccountSwitch.NONE,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthTarget> {
            // valueOf throws if the parcel holds a name that is no longer in the enum, so renaming
            // constants breaks existing parcels.
            override fun createFromParcel(parcel: Parcel) = AuthTarget(
                AccountProfileType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                AuthTargetMultiAccountSwitch.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<out AuthTarget?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountProfileType.name)
        out.writeInt(if (isDirectLogin) 1 else 0)
        out.writeString(multiAccountSwitch.name)
    }

}
