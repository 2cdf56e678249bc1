/*
 * Describes a language by id and names, plus an optional version, filled by Gson and passed
 * through a Parcel. writeToParcel emits the id, three name strings and a flagged version, and
 * createFromParcel reads them back in exactly that order. Nullable strings are written as they
 * are, while the nullable Int needs an explicit marker.
 */
package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param id - Language ID.
 * @param nativeName - Language name (in native language).
 * @param englishName - Language name (in English).
 * @param russianName - Language name (in Russian).
 * @param version - Language version.
 */
public data class DatabaseLanguageFullDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("native_name")
    private val nativeName: String,
    @SerializedName("english_name")
    private val englishName: String? = null,
    @SerializedName("russian_name")
    private val russianName: String? = null,
    @SerializedName("version")
    private val version: Int? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(nativeName)
        out.writeString(englishName)
        out.writeString(russianName)
        // Presence marker followed by the value
        if (version == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For version 3 the parcel gets 1 then 3. For null it gets only 0, and no value
            // follows the marker.
            out.writeInt(version)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DatabaseLanguageFullDto> = object :
                Parcelable.Creator<DatabaseLanguageFullDto> {
            public override fun createFromParcel(src: Parcel) = DatabaseLanguageFullDto(
                id = src.readInt(),
                nativeName = src.readString()!!,
                englishName = src.readString(),
                russianName = src.readString(),
                version = if (src.readInt() == 0) null else src.readInt()
            )

            public override fun newArray(size: Int): Array<DatabaseLanguageFullDto?> =
                    kotlin.arrayOfNulls(size)
        }
    }
}
