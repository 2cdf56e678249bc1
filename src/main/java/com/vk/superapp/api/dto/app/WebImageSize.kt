/*
 * Holds one image size, moves it across processes as a parcel and builds it from the API's JSON;
 * WebImage parses and parcels its lists of sizes through this creator.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** One size of an image: its address and its pixel size. */
data class WebImageSize(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order (url, width, height) must match the reads in createFromParcel, since a
     * parcel holds no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class ParcelCreator : Parcelable.Creator<WebImageSize> {
        /**
         * Arguments are evaluated left to right, so the reads follow the write order: url, then
         * width, then height.
         */
        override fun createFromParcel(parcel: Parcel): WebImageSize =
            WebImageSize(parcel.readString()!!, parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<WebImageSize?> = arrayOfNulls(size)

        /** Reads {"url"|"src", "width", "height"}. */
        fun fromJson(json: JSONObject): WebImageSize =
            WebImageSize(
                json.optString("url").ifEmpty { json.optString("src") },
                json.optInt("width"),
                json.optInt("height")
            )
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
