/*
 * Holds an integer height and width filled from JSON by Gson and parcelled as two ints.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsPhotoSizeDto(
  @SerializedName("height")
  private val height: Int,
  @SerializedName("width")
  private val width: Int,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(height)
    dest.writeInt(width)
  }

  public companion object CREATOR : Parcelable.Creator<GroupsPhotoSizeDto> {
    /**
     * Reads height before width, the same order writeToParcel writes them, so swapping either side
     * would exchange the two values.
     */
    override fun createFromParcel(parcel: Parcel): GroupsPhotoSizeDto = GroupsPhotoSizeDto(
        height = parcel.readInt(),
        width = parcel.readInt(),
    )

    override fun newArray(size: Int): Array<GroupsPhotoSizeDto?> = arrayOfNulls(size)
  }
}
