/*
 * Holds a catalog card panel, which Gson fills from the JSON keys in the annotations, and copies
 * it across an Android Parcel. writeToParcel and the CREATOR's createFromParcel handle the fields
 * in the same order: title, background colors, subtitle, arrow colors, button. Each optional
 * nested object is preceded by an int flag, 0 when absent and 1 when present. The two string lists
 * carry null through the Parcel list encoding itself.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseButtonDto
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadCardPanelDto(
    @SerializedName("title")
    val title: AppsMiniappsCatalogItemTextDto,
    @SerializedName("background_color")
    val backgroundColor: List<String>,
    @SerializedName("subtitle")
    val subtitle: AppsMiniappsCatalogItemTextDto? = null,
    @SerializedName("arrow_color")
    val arrowColor: List<String>? = null,
    @SerializedName("button")
    val button: ExploreWidgetsBaseButtonDto? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        title.writeToParcel(this, flags)
        writeStringList(backgroundColor)
        // The flag tells the reader whether subtitle bytes follow, so a missing subtitle is not
        // read as the next field.
        if (subtitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subtitle.writeToParcel(this, flags)
        }
        writeStringList(arrowColor)
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadCardPanelDto> =
            object : Parcelable.Creator<AppsMiniappsCatalogItemPayloadCardPanelDto> {
                override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadCardPanelDto =
                    with(parcel) {
                        // Reads in write order, and each readInt consumes the flag written before
                        // a nullable object. The !! on backgroundColor holds because writeToParcel
                        // always writes that non-null list.
                        AppsMiniappsCatalogItemPayloadCardPanelDto(
                            title = AppsMiniappsCatalogItemTextDto.CREATOR.createFromParcel(this),
                            backgroundColor = createStringArrayList()!!,
                            subtitle = if(readInt() == 0) null else AppsMiniappsCatalogItemTextDto.CREATOR.createFromParcel(this),
                            arrowColor = createStringArrayList(),
                            button = if(readInt() == 0) null else ExploreWidgetsBaseButtonDto.CREATOR.createFromParcel(this),
                        )
                    }

                override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadCardPanelDto?> = arrayOfNulls(size)
            }
    }
}
