package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The values the server already has for sign-up fields that are not complete yet (field name to
 * value, as sent), so the sign-up form can start from them.
 */
data class SignUpIncompleteFieldsModel(val values: Map<String, String>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(values.size)
        for ((key, value) in values) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    object Parser {
        /** Null without an object. */
        @JvmStatic
        fun fromJson(json: JSONObject?): SignUpIncompleteFieldsModel? = json?.let(::parse)
    }

    companion object CREATOR : Parcelable.Creator<SignUpIncompleteFieldsModel> {
        @JvmStatic
        fun parse(json: JSONObject): SignUpIncompleteFieldsModel {
            val values = LinkedHashMap<String, String>()
            for (key in json.keys()) {
                values[key] = json.optString(key)
            }
            return SignUpIncompleteFieldsModel(values)
        }

        override fun createFromParcel(source: Parcel): SignUpIncompleteFieldsModel {
            val values = LinkedHashMap<String, String>()
            repeat(source.readInt()) {
                val key = source.readString()!!
                values[key] = source.readString()!!
            }
            return SignUpIncompleteFieldsModel(values)
        }

        override fun newArray(size: Int): Array<SignUpIncompleteFieldsModel?> = arrayOfNulls(size)
    }
}
