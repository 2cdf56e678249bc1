/*
 * Holds five optional JSON fields mapped by Gson and copies them across an Android Parcel. The
 * parcel constructor reads values in the same order that writeToParcel writes them, so the two
 * must change together. The nullable Int and Boolean fields travel as a presence flag followed by
 * the value, while the strings rely on Parcel's own null handling.
 */
package com.vk.api.generated.snippets.dto

import android.os.Parcel
import android.os.Parcelable

data class SnippetsAmpDto(
    @field:com.google.gson.annotations.SerializedName("url")
    val url: String? = null,
    @field:com.google.gson.annotations.SerializedName("views")
    val views: Int? = null,
    @field:com.google.gson.annotations.SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @field:com.google.gson.annotations.SerializedName("title")
    val title: String? = null,
    @field:com.google.gson.annotations.SerializedName("caption")
    val caption: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
        if (this.views == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.views)
        }
        if (this.isFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its flag, so true becomes 1, 1 and false
            // becomes 1, 0.
            parcel.writeInt(if (this.isFavorite) 1 else 0)
        }
        parcel.writeString(this.title)
        parcel.writeString(this.caption)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SnippetsAmpDto> {
        override fun createFromParcel(parcel: Parcel): SnippetsAmpDto = SnippetsAmpDto(parcel)

        override fun newArray(size: Int): Array<SnippetsAmpDto?> = arrayOfNulls(size)
    }
}
