/*
 * Holds two flags and a buyer UserId from JSON. The flags are parcelled as ints and the id as a
 * nested Parcelable.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

public data class GroupsTariffsDto(
  @SerializedName("is_enabled")
  private val isEnabled: Boolean,
  @SerializedName("is_activated")
  private val isActivated: Boolean,
  @SerializedName("buyer_user_id")
  private val buyerUserId: UserId,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
    dest.writeInt(if (isEnabled) 1 else 0)
    dest.writeInt(if (isActivated) 1 else 0)
    dest.writeParcelable(buyerUserId, flags)
  }

  public companion object CREATOR : Parcelable.Creator<GroupsTariffsDto> {
    override fun createFromParcel(parcel: Parcel): GroupsTariffsDto = GroupsTariffsDto(
        isEnabled = parcel.readInt() != 0,
        isActivated = parcel.readInt() != 0,
        buyerUserId = parcel.readParcelable<UserId>(GroupsTariffsDto::class.java.classLoader)!!,
    )

    override fun newArray(size: Int): Array<GroupsTariffsDto?> = arrayOfNulls(size)
  }
}
