/*
 * Carries the raw audio identifier of a clip template, read from the JSON field raw_id, and moves
 * it across Android Parcel boundaries by writing that single string and reading it back through
 * CREATOR.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Information about audio used in the video clip template.
 *
 * @param rawId - Audio used in the video clip template.
 */
public data class ShortVideoAudioTemplateInfoDto(
    @SerializedName("raw_id")
    private val rawId: String
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    out.writeString(rawId)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ShortVideoAudioTemplateInfoDto> =
        object : Parcelable.Creator<ShortVideoAudioTemplateInfoDto> {
      // Reads the one string that writeToParcel wrote; the !! throws if that slot holds null.
      public override fun createFromParcel(parcel: Parcel): ShortVideoAudioTemplateInfoDto =
          ShortVideoAudioTemplateInfoDto(parcel.readString()!!)

      public override fun newArray(size: Int): Array<ShortVideoAudioTemplateInfoDto?> =
          arrayOfNulls(size)
    }
  }
}
