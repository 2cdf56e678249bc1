/*
 * Carries an optional style and two optional texts, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on one field order: the style flag and style, then the
 * primary text, then the secondary text. The nested enum parcels itself separately, by constant
 * name.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsOpenStatusDto(
  @SerializedName("style")
  private val style: StyleDto? = null,
  @SerializedName("primary_text")
  private val primaryText: String? = null,
  @SerializedName("secondary_text")
  private val secondaryText: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A leading 0/1 marks whether a style follows
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      style.writeToParcel(dest, flags)
    }
    dest.writeString(primaryText)
    dest.writeString(secondaryText)
  }

  public enum class StyleDto(
    private val `value`: String,
  ) : Parcelable {
    @SerializedName("open")
    OPEN("open"),
    @SerializedName("close")
    CLOSE("close"),
    @SerializedName("unknown")
    UNKNOWN("unknown"),
    @SerializedName("break")
    BREAK("break"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Writes the constant name, such as BREAK, not the lowercase JSON value, so that
      // createFromParcel can rebuild the constant with valueOf.
      dest.writeString(name)
    }

    public companion object CREATOR : Parcelable.Creator<StyleDto> {
      /**
       * Throws if the string read is null or is not a constant name.
       */
      override fun createFromParcel(parcel: Parcel): StyleDto = valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<StyleDto?> = arrayOfNulls(size)
    }
  }

  public companion object CREATOR : Parcelable.Creator<GroupsOpenStatusDto> {
    override fun createFromParcel(parcel: Parcel): GroupsOpenStatusDto = GroupsOpenStatusDto(
        style = parcel.readInt().let { if (it == 0) null else StyleDto.CREATOR.createFromParcel(parcel) },
        primaryText = parcel.readString(),
        secondaryText = parcel.readString(),
    )

    override fun newArray(size: Int): Array<GroupsOpenStatusDto?> = arrayOfNulls(size)
  }
}
