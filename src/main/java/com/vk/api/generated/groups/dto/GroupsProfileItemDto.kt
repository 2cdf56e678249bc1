/*
 * Holds a group profile entry: an integer id, three photo strings and a first name. Gson fills it
 * from JSON, and it is parcelled field by field in declaration order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsProfileItemDto(
  @SerializedName("id")
  private val id: Int,
  @SerializedName("photo_50")
  private val photo50: String,
  @SerializedName("photo_100")
  private val photo100: String,
  @SerializedName("photo_base")
  private val photoBase: String,
  @SerializedName("first_name")
  private val firstName: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(photo50)
    dest.writeString(photo100)
    dest.writeString(photoBase)
    dest.writeString(firstName)
  }

  public companion object CREATOR : Parcelable.Creator<GroupsProfileItemDto> {
    /**
     * Each string is read back in the order writeToParcel wrote it. Because all four are non-null,
     * the !! makes reading fail with a NullPointerException if any of them arrives as null.
     */
    override fun createFromParcel(parcel: Parcel): GroupsProfileItemDto = GroupsProfileItemDto(
        id = parcel.readInt(),
        photo50 = parcel.readString()!!,
        photo100 = parcel.readString()!!,
        photoBase = parcel.readString()!!,
        firstName = parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<GroupsProfileItemDto?> = arrayOfNulls(size)
  }
}
