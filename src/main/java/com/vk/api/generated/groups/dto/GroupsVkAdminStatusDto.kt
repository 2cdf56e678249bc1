/*
 * Holds a required banner flag and an optional installed flag, with hashCode and toString
 * overridden to list canSeeBanner first. Parcelling writes canSeeBanner, then a presence flag,
 * then isInstalled only when it is present.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsVkAdminStatusDto(
  @SerializedName("is_installed")
  private val isInstalled: Boolean? = null,
  @SerializedName("can_see_banner")
  private val canSeeBanner: Boolean,
) : Parcelable {
  override fun describeContents(): Int = 0

  // canSeeBanner leads in hashing and text, ahead of the constructor order
  override fun hashCode(): Int {
    // For example, canSeeBanner true with isInstalled false gives 1 * 31 + 1237 = 1268, since
    // Boolean false hashes to 1237.
    val result = (if (canSeeBanner) 1 else 0) * 31
    return result + (isInstalled?.hashCode() ?: 0)
  }

  override fun toString(): String =
      "GroupsVkAdminStatusDto(canSeeBanner=$canSeeBanner, isInstalled=$isInstalled)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (canSeeBanner) 1 else 0)
    // A leading 0/1 marks whether isInstalled follows
    if (isInstalled == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isInstalled) 1 else 0)
    }
  }

  public companion object CREATOR : Parcelable.Creator<GroupsVkAdminStatusDto> {
    /**
     * Named arguments run in the order written, so canSeeBanner is read first, matching
     * writeToParcel, even though the constructor declares isInstalled first.
     */
    override fun createFromParcel(parcel: Parcel): GroupsVkAdminStatusDto = GroupsVkAdminStatusDto(
        canSeeBanner = parcel.readInt() != 0,
        isInstalled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun newArray(size: Int): Array<GroupsVkAdminStatusDto?> = arrayOfNulls(size)
  }
}
