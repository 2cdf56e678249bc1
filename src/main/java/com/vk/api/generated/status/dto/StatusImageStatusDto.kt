/*
 * Pairs an id and a name with a list of images and moves them through a Parcel in a fixed order.
 * The order is id, name, image count, then each image as BaseImageDto writes itself.
 */
package com.vk.api.generated.status.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto

data class StatusImageStatusDto(
    @field:com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @field:com.google.gson.annotations.SerializedName("name")
    val name: String,
    @field:com.google.gson.annotations.SerializedName("images")
    val images: List<BaseImageDto>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<BaseImageDto>().apply {
            // Each image is rebuilt by BaseImageDto's creator, matching the writeToParcel calls
            // below in number and order.
            repeat(parcel.readInt()) { add(BaseImageDto.CREATOR.createFromParcel(parcel)) }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        parcel.writeInt(this.images.size)
        this.images.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StatusImageStatusDto> {
        override fun createFromParcel(parcel: Parcel): StatusImageStatusDto = StatusImageStatusDto(parcel)

        override fun newArray(size: Int): Array<StatusImageStatusDto?> = arrayOfNulls(size)
    }
}
