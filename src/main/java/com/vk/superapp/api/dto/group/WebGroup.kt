/*
 * Holds a community's basic fields and converts it three ways: to JSON with the API's key names,
 * to and from a parcel, and from JSON with the same keys toJson writes.
 */
package com.vk.superapp.api.dto.group

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** A community as the API gives it: id, name, 100-px photo and whether it is closed (0 open). */
data class WebGroup(
    val id: Long,
    val name: String,
    val photo100: String,
    val isClosed: Int
) : Parcelable {

    val photo: String get() = photo100

    /**
     * Uses the keys fromJson reads, so a group written here and read back keeps its fields;
     * "is_closed" stays the raw int.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("photo_100", photo100)
        .put("is_closed", isClosed)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(photo100)
        parcel.writeInt(isClosed)
    }

    class ParcelCreator : Parcelable.Creator<WebGroup> {
        override fun createFromParcel(parcel: Parcel): WebGroup =
            WebGroup(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<WebGroup?> = arrayOfNulls(size)

        /**
         * Missing keys give defaults instead of errors: id 0, empty name and photo, and is_closed
         * 0, which counts as open.
         */
        fun fromJson(json: JSONObject): WebGroup =
            WebGroup(json.optLong("id"), json.optString("name"), json.optString("photo_100"), json.optInt("is_closed"))
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
