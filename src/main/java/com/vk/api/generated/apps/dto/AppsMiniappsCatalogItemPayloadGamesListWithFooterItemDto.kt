/*
 * Pairs a game entry with a footer user stack, for Gson parsing and Parcel transport. Both fields
 * are required, so no presence flags are written. The footer goes first and the payload second,
 * and each nested CREATOR reads its own bytes from the shared Parcel position.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
    @SerializedName("footer")
    val footer: AppsMiniappsCatalogItemPayloadGamesUserStackDto,
    @SerializedName("payload")
    val payload: AppsMiniappsCatalogGameDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        footer.writeToParcel(this, flags)
        payload.writeToParcel(this, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> =
            object : Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> {
                // The read order must match writeToParcel. Otherwise the payload reader would
                // start inside the footer's bytes.
                override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto =
                    with(parcel) {
                        AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
                            footer = AppsMiniappsCatalogItemPayloadGamesUserStackDto.CREATOR.createFromParcel(this),
                            payload = AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(this),
                        )
                    }

                override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto?> =
                    arrayOfNulls(size)
            }
    }
}
