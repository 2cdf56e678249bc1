/*
 * Describes a clip compilation whose fields may all be absent, and packs it into an Android Parcel
 * and back. Nullable ints and the image list each get a leading presence flag of 1 or 0. Strings
 * go straight through writeString, which can store null itself. CREATOR consumes the same sequence
 * the write side produces, relying on Kotlin evaluating constructor arguments left to right.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.google.gson.annotations.SerializedName

/**
 * Information about a video clip compilation.
 *
 * @param id - Video clip compilation ID.
 * @param name - Name.
 * @param icon - Icon.
 * @param videosCount - Number of videos in the compilation.
 * @param description - Compilation description.
 */
public data class ShortVideoCompilationInfoDto(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("icon")
    private val icon: String? = null,
    @SerializedName("videos_count")
    private val videosCount: Int? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("image")
    private val image: List<BaseImageDto>? = null
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    // For id = 5 this writes 1 then 5; for null it writes only 0, so the reader does not try to
    // read a value.
    if (id != null) {
      out.writeInt(1)
      out.writeInt(id)
    } else {
      out.writeInt(0)
    }
    out.writeString(name)
    out.writeString(icon)
    if (videosCount != null) {
      out.writeInt(1)
      out.writeInt(videosCount)
    } else {
      out.writeInt(0)
    }
    out.writeString(description)
    // An empty list writes 1 then 0 and reads back as an empty list, not null.
    if (image != null) {
      out.writeInt(1)
      image.apply {
        out.writeInt(size)
        forEach {
          it.writeToParcel(out, flags)
        }
      }
    } else {
      out.writeInt(0)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ShortVideoCompilationInfoDto> =
        object : Parcelable.Creator<ShortVideoCompilationInfoDto> {
      // Each readInt() == 0 check consumes a presence flag before the value it guards.
      public override fun createFromParcel(parcel: Parcel): ShortVideoCompilationInfoDto =
          ShortVideoCompilationInfoDto(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else mutableListOf<BaseImageDto>().apply {
            repeat(parcel.readInt()) {
              add(BaseImageDto.CREATOR.createFromParcel(parcel))
            }
          })

      public override fun newArray(size: Int): Array<ShortVideoCompilationInfoDto?> =
          arrayOfNulls(size)
    }
  }
}
