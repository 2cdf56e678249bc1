/*
 * Holds a short user profile and moves it between Android components through a Parcel, or builds
 * it from a JSON object. writeToParcel and ParcelCreator.createFromParcel must handle the same
 * fields in the same order: id, first name, last name, three flag bytes, photo, then city.
 * fromJson gathers photo sizes from the object's keys into a WebImage and takes the city's title
 * from a nested object.
 */
package com.vk.superapp.api.dto.user

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import org.json.JSONException
import org.json.JSONObject

data class WebUserShortInfo(
    val id: UserId,
    val firstName: String,
    val lastName: String,
    val isFemale: Boolean,
    val isClosed: Boolean,
    val canAccessClosed: Boolean,
    val photo: WebImage,
    val city: String?
) : Parcelable {

    val fullName: String
        get() {
            // An empty last name gives the first name alone, with no trailing space, so "Ann" and
            // "" give "Ann".
            return if (lastName.isEmpty()) firstName else "$firstName $lastName"
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, 0)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // Each boolean is written as one byte, 1 or 0, and createFromParcel treats any non-zero
        // byte as true.
        parcel.writeByte(if (isFemale) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isClosed) 1.toByte() else 0.toByte())
        parcel.writeByte(if (canAccessClosed) 1.toByte() else 0.toByte())
        parcel.writeParcelable(photo, flags)
        parcel.writeString(city)
    }

    class ParcelCreator : Parcelable.Creator<WebUserShortInfo> {
        override fun createFromParcel(parcel: Parcel): WebUserShortInfo {
            // The non-null assertions throw if the parcel holds null for id, either name or photo;
            // only city may be null.
            return WebUserShortInfo(
                id = parcel.readParcelable(UserId::class.java.classLoader)!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                isFemale = parcel.readByte() != 0.toByte(),
                isClosed = parcel.readByte() != 0.toByte(),
                canAccessClosed = parcel.readByte() != 0.toByte(),
                photo = parcel.readParcelable(WebImage::class.java.classLoader)!!,
                city = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebUserShortInfo?> {
            return arrayOfNulls(size)
        }

        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebUserShortInfo {

            val id = UserId(json.getLong("id"))
            val firstName = json.getString("first_name")
            val lastName = json.getString("last_name")
            // A missing "sex" key reads as 0 and so as not female; only the value 1 sets isFemale.
            val isFemale = json.optInt("sex") == 1
            val isClosed = json.optBoolean("is_closed")
            val canAccessClosed = json.optBoolean("can_access_closed")

            // Photo sizes are stored under keys of the form "photo_<size>"
            val sizes = ArrayList<WebImageSize>()
            // An object with no keys leaves the size list empty, so the photo has no sizes.
            if (json.length() > 0) {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key.startsWith("photo_")) {
                        // Drops the six-character "photo_" prefix, so "photo_200" gives a square
                        // 200x200 size; a key with a non-numeric suffix is not a size and is
                        // skipped.
                        val size = key.substring(6).toIntOrNull() ?: continue
                        val url = json.getString(key)
                        sizes.add(WebImageSize(url, size, size))
                    }
                }
            }
            val photo = WebImage(sizes)
            // City is null when "city" is absent or not an object; a city object without "title"
            // gives an empty string.
            val city = json.optJSONObject("city")?.optString("title")

            return WebUserShortInfo(
                id = id,
                firstName = firstName,
                lastName = lastName,
                isFemale = isFemale,
                isClosed = isClosed,
                canAccessClosed = canAccessClosed,
                photo = photo,
                city = city
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
