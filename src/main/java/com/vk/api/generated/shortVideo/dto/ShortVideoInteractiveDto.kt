/*
 * Holds a clip's interactive overlay timing, question text and action buttons, all optional, and
 * serializes them to an Android Parcel and back. The two nullable ints and the button list each
 * start with a presence flag of 1 or 0, while the question string is written as is.
 * createFromParcel reads the same sequence left to right, so the field order in writeToParcel and
 * in the constructor call must stay in step.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.actionLinks.dto.ActionLinksActionDto
import com.google.gson.annotations.SerializedName

/**
 * Information about a video clip's interactive elements.
 *
 * @param overlayDurationTs - How long the interactive elements will be shown.
 * @param overlayShowTs - When the interactive elements will be shown.
 * @param question - Text creating interactivity.
 * @param buttons - Interactive elements' buttons.
 */
public data class ShortVideoInteractiveDto(
    @SerializedName("overlay_duration_ts")
    private val overlayDurationTs: Int? = null,
    @SerializedName("overlay_show_ts")
    private val overlayShowTs: Int? = null,
    @SerializedName("question")
    private val question: String? = null,
    @SerializedName("buttons")
    private val buttons: List<ActionLinksActionDto>? = null
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    // Both timing fields use the same flag scheme: a duration of 3 with no show time writes 1, 3,
    // 0.
    if (overlayDurationTs != null) {
      out.writeInt(1)
      out.writeInt(overlayDurationTs)
    } else {
      out.writeInt(0)
    }
    if (overlayShowTs != null) {
      out.writeInt(1)
      out.writeInt(overlayShowTs)
    } else {
      out.writeInt(0)
    }
    out.writeString(question)
    if (buttons != null) {
      out.writeInt(1)
      buttons.apply {
        // Each button writes its own parcel form after this count, and
        // ActionLinksActionDto.CREATOR reads them back one by one.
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
    public val CREATOR: Parcelable.Creator<ShortVideoInteractiveDto> =
        object : Parcelable.Creator<ShortVideoInteractiveDto> {
      public override fun createFromParcel(parcel: Parcel): ShortVideoInteractiveDto =
          ShortVideoInteractiveDto(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else mutableListOf<ActionLinksActionDto>().apply {
            repeat(parcel.readInt()) {
              add(ActionLinksActionDto.CREATOR.createFromParcel(parcel))
            }
          })

      public override fun newArray(size: Int): Array<ShortVideoInteractiveDto?> = arrayOfNulls(size)
    }
  }
}
