/*
 * Holds two flags for the subscriptions tab, mapped by Gson from "is_enabled" and "is_show". It
 * moves them through a Parcel as two ints in a fixed order.
 */
package com.vk.api.generated.combo.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param isEnabled - Enable subscriptions tab
 * @param isShow - Show subscriptions tab
 */
public data class ComboSubscriptionsNavigationInfoDto(
    @SerializedName("is_enabled")
    private val isEnabled: Boolean,
    @SerializedName("is_show")
    private val isShow: Boolean
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0. Reading treats any nonzero int as true, so a written
        // 1 comes back as true.
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(if (isShow) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ComboSubscriptionsNavigationInfoDto> = object :
                Parcelable.Creator<ComboSubscriptionsNavigationInfoDto> {
            // Reads must follow the write order. Swapping the two arguments would exchange the
            // flags without any error.
            public override fun createFromParcel(src: Parcel) = ComboSubscriptionsNavigationInfoDto(
                isEnabled = src.readInt() != 0,
                isShow = src.readInt() != 0
            )

            public override fun newArray(size: Int): Array<ComboSubscriptionsNavigationInfoDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
