package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

/** An image in several sizes, as the API sends it. */
data class WebImage(
    val sizes: List<WebImageSize>
) : Parcelable {

    /** The smallest size at least [width] wide, else the widest one; null when there is none. */
    fun getImageByWidth(width: Int): WebImageSize? =
        sizes.filter { it.width >= width }.minByOrNull { it.width } ?: sizes.maxByOrNull { it.width }

    /** The smallest size whose shorter side is at least [side], else the largest one. */
    fun getByMinSide(side: Int): WebImageSize? =
        sizes.filter { minOf(it.width, it.height) >= side }.minByOrNull { minOf(it.width, it.height) }
            ?: sizes.maxByOrNull { minOf(it.width, it.height) }

    fun getSizeOrNull(width: Int): WebImageSize? = getImageByWidth(width)

    /** As [getImageByWidth], but an image with no sizes gives an empty one. */
    fun getSize(width: Int): WebImageSize = getImageByWidth(width) ?: EMPTY_SIZE

    fun imageForWidth(width: Int): WebImageSize = getSize(width)

    fun getImageForSize(size: Int): WebImageSize = getByMinSide(size) ?: EMPTY_SIZE

    fun findSize(width: Int): WebImageSize = getSize(width)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(sizes)
    }

    class ParcelCreator : Parcelable.Creator<WebImage> {
        override fun createFromParcel(parcel: Parcel): WebImage =
            WebImage(parcel.createTypedArrayList(WebImageSize.CREATOR).orEmpty())

        override fun newArray(size: Int): Array<WebImage?> = arrayOfNulls(size)
    }

    companion object {
        private val EMPTY_SIZE = WebImageSize("", 0, 0)

        @JvmField
        val CREATOR = ParcelCreator()

        /** Reads an array of sizes ({"url", "width", "height"}). */
        @JvmStatic
        fun parse(array: JSONArray): WebImage {
            val sizes = ArrayList<WebImageSize>(array.length())
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { sizes.add(WebImageSize.CREATOR.fromJson(it)) }
            }
            return WebImage(sizes)
        }

        /**
         * Reads the icon keys of an app object: "icon_<n>" holds a square image of n pixels, as
         * "icon_75" or "icon_278".
         */
        @JvmStatic
        fun fromIconKeys(json: JSONObject, prefix: String): WebImage {
            val sizes = ArrayList<WebImageSize>()
            json.keys().forEach { key ->
                val size = key.removePrefix(prefix).toIntOrNull()
                if (key.startsWith(prefix) && size != null) {
                    sizes.add(WebImageSize(json.getString(key), size, size))
                }
            }
            return WebImage(sizes)
        }
    }
}
