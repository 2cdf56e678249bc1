/*
 * Wraps a WebImage as a photo, passing size lookups straight to it and parcelling it as one nested
 * parcelable.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable

/** A photo of an order or a subscription item. */
data class WebPhoto(
    val image: WebImage
) : Parcelable {

    /**
     * Delegates to WebImage: with sizes 100 and 400 wide, width 200 gives the 400 one, and width
     * 500 gives the widest, 400.
     */
    fun getImageByWidth(width: Int): WebImageSize? = image.getImageByWidth(width)

    fun getByMinSide(side: Int): WebImageSize? = image.getByMinSide(side)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
    }

    class ParcelCreator : Parcelable.Creator<WebPhoto> {
        override fun createFromParcel(parcel: Parcel): WebPhoto =
            WebPhoto(parcel.readParcelable(WebImage::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<WebPhoto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
