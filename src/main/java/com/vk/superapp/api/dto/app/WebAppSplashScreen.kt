/*
 * Describes a splash screen by image URL, background color string and animation flag, parcelled in
 * that order.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

data class WebAppSplashScreen(
    val url: String,
    val backgroundColor: String,
    val isAnimated: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(backgroundColor)
            writeByte(if (isAnimated) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<WebAppSplashScreen> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Null strings from the parcel fall back to empty strings rather than failing. Any
            // non-zero byte counts as animated, which matches the 1 or 0 written above.
            WebAppSplashScreen(
                url = readString() ?: "",
                backgroundColor = readString() ?: "",
                isAnimated = readByte() != 0.toByte()
            )
        }

        override fun newArray(size: Int): Array<WebAppSplashScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
