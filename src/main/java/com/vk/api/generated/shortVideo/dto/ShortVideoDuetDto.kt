/*
 * Holds a clip duet's author, video id and two texts, and converts them to and from an Android
 * Parcel in the field order ownerId, videoId, ownerNameCaseIns, endScreenTitle. CREATOR must read
 * in that same order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * Information about a video clip duet.
 *
 * @param ownerId - Duet's author ID.
 * @param videoId - Duet ID.
 * @param ownerNameCaseIns - Author's name in the required case.
 * @param endScreenTitle - Duet banner text.
 */
public data class ShortVideoDuetDto(
    @SerializedName("owner_id")
    private val ownerId: UserId? = null,
    @SerializedName("video_id")
    private val videoId: Int? = null,
    @SerializedName("owner_name_case_ins")
    private val ownerNameCaseIns: String? = null,
    @SerializedName("end_screen_title")
    private val endScreenTitle: String? = null
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    // The author id is written as a nested Parcelable, which records its class so readParcelable
    // can rebuild it; a null ownerId is stored as null.
    out.writeParcelable(ownerId, flags)
    if (videoId != null) {
      out.writeInt(1)
      out.writeInt(videoId)
    } else {
      out.writeInt(0)
    }
    out.writeString(ownerNameCaseIns)
    out.writeString(endScreenTitle)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ShortVideoDuetDto> = object :
        Parcelable.Creator<ShortVideoDuetDto> {
      public override fun createFromParcel(parcel: Parcel): ShortVideoDuetDto =
          ShortVideoDuetDto(parcel.readParcelable(ShortVideoDuetDto::class.java.classLoader), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())

      public override fun newArray(size: Int): Array<ShortVideoDuetDto?> = arrayOfNulls(size)
    }
  }
}
