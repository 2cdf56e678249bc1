/*
 * Holds a clickable sticker list with the original video dimensions, filled by Gson from JSON and
 * carried between components as a Parcel. writeToParcel lays out a sticker count, each sticker's
 * own parcel form, then height and width. createFromParcel must read in exactly that order, so a
 * change to one side needs the same change on the other.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Information about clickable stickers.
 *
 * @param clickableStickers - Clickable stickers list.
 * @param originalHeight - Original video's height.
 * @param originalWidth - Original video's width.
 */
public data class ShortVideoClickableStickersDto(
    @SerializedName("original_height")
    private val originalHeight: Int,
    @SerializedName("original_width")
    private val originalWidth: Int,
    @SerializedName("clickable_stickers")
    private val clickableStickers: List<ShortVideoClickableStickerDto>
) : Parcelable {
  public override fun describeContents(): Int = 0

  // Stickers come first here, unlike in the constructor.
  public override fun hashCode(): Int =
      (clickableStickers.hashCode() * 31 + originalHeight.hashCode()) * 31 + originalWidth.hashCode()

  public override fun toString(): String =
      "ShortVideoClickableStickersDto(clickableStickers=" + clickableStickers +
          ", originalHeight=" + originalHeight + ", originalWidth=" + originalWidth + ")"

  /**
   * The count goes first so the reader knows how many sticker records follow; an empty list writes
   * just 0.
   */
  public override fun writeToParcel(out: Parcel, flags: Int): Unit {
    clickableStickers.apply {
      out.writeInt(size)
      forEach {
        it.writeToParcel(out, flags)
      }
    }
    out.writeInt(originalHeight)
    out.writeInt(originalWidth)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ShortVideoClickableStickersDto> =
        object : Parcelable.Creator<ShortVideoClickableStickersDto> {
      public override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickersDto {
        val clickableStickers = mutableListOf<ShortVideoClickableStickerDto>().apply {
          // Loops as many times as the stored count: a count of 2 reads two sticker records before
          // the two dimension ints.
          repeat(parcel.readInt()) {
            add(ShortVideoClickableStickerDto.CREATOR.createFromParcel(parcel))
          }
        }
        val originalHeight = parcel.readInt()
        val originalWidth = parcel.readInt()
        // The values are read in parcel order and then passed in the constructor's order of
        // height, width, stickers.
        return ShortVideoClickableStickersDto(originalHeight, originalWidth, clickableStickers)
      }

      public override fun newArray(size: Int): Array<ShortVideoClickableStickersDto?> =
          arrayOfNulls(size)
    }
  }
}
