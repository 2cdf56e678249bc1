/*
 * Holds banner styling: three colors as ints, a description and an optional background image URL,
 * written to and read from a parcel in declaration order. The description must be non-null when it
 * is read back.
 */
package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class WebCatalogBanner(
    val backgroundColor: Int,
    val titleColor: Int,
    val descriptionColor: Int,
    val description: String,
    val backgroundImageUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(titleColor)
        parcel.writeInt(descriptionColor)
        parcel.writeString(description)
        parcel.writeString(backgroundImageUrl)
    }

    object ColorReader {

        /**
         * Prefixes the raw JSON string with '#', so "ff0000" becomes "#ff0000". It returns a
         * String rather than an int, and getString throws JSONException when the key is absent.
         */
        fun readHexColor(key: String, json: JSONObject) = "#${json.getString(key)}"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebCatalogBanner> {

            override fun createFromParcel(parcel: Parcel) = WebCatalogBanner(
                backgroundColor = parcel.readInt(),
                titleColor = parcel.readInt(),
                descriptionColor = parcel.readInt(),
                description = parcel.readString()!!,
                backgroundImageUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<WebCatalogBanner?> = arrayOfNulls(size)
        }
    }
}
