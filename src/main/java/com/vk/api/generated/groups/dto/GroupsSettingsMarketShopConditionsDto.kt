/*
 * Holds shop conditions: a list of link buttons, a fields object and a header, filled from JSON by
 * Gson. Parcelling writes the button count and each button, then hands off to the fields object's
 * own writeToParcel, then writes the header. createFromParcel reads them back in the same
 * sequence, so each nested type must read exactly what it wrote.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.market.dto.MarketShopConditionsFieldsDto
import com.google.gson.annotations.SerializedName

public data class GroupsSettingsMarketShopConditionsDto(
  @SerializedName("buttons")
  private val buttons: ArrayList<BaseLinkButtonDto>,
  @SerializedName("fields")
  private val fields: MarketShopConditionsFieldsDto,
  @SerializedName("header")
  private val header: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The button count precedes the buttons
    dest.writeInt(buttons.size)
    buttons.forEach { it.writeToParcel(dest, flags) }
    fields.writeToParcel(dest, flags)
    dest.writeString(header)
  }

  public companion object CREATOR : Parcelable.Creator<GroupsSettingsMarketShopConditionsDto> {
    override
        fun createFromParcel(parcel: Parcel): GroupsSettingsMarketShopConditionsDto {
      // The count sizes the list up front; with a count of zero no buttons are read and the list
      // stays empty.
      val buttonsSize = parcel.readInt()
      val buttons = ArrayList<BaseLinkButtonDto>(buttonsSize)
      repeat(buttonsSize) { buttons.add(BaseLinkButtonDto.CREATOR.createFromParcel(parcel)) }
      return GroupsSettingsMarketShopConditionsDto(
        buttons = buttons,
        fields = MarketShopConditionsFieldsDto.CREATOR.createFromParcel(parcel),
        header = parcel.readString()!!,
      )
    }

    override
        fun newArray(size: Int): Array<GroupsSettingsMarketShopConditionsDto?> =
        arrayOfNulls(size)
  }
}
