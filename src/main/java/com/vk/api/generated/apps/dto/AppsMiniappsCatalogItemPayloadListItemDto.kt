/*
 * Describes one catalog list entry, with a title, a section id, an optional logo and optional
 * colors, for Gson parsing and Parcel transport. Fields are written and read in the same order.
 * The logo goes through writeParcelable, which stores the class name before the object, or a null
 * marker when the logo is absent, so no separate 0/1 flag is written.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseImageContainerDto
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadListItemDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("section_id")
    val sectionId: String,
    @SerializedName("logo")
    val logo: ExploreWidgetsBaseImageContainerDto? = null,
    @SerializedName("colors")
    val colors: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(sectionId)
        writeParcelable(logo, flags)
        writeStringList(colors)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> =
            object : Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> {
                override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadListItemDto =
                    with(parcel) {
                        AppsMiniappsCatalogItemPayloadListItemDto(
                            title = readString()!!,
                            sectionId = readString()!!,
                            logo = readParcelable(AppsMiniappsCatalogItemPayloadListItemDto::class.java.classLoader),
                            colors = createStringArrayList(),
                        )
                    }

                override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadListItemDto?> = arrayOfNulls(
                    size
                )
            }
    }
}
