/*
 * Describes one donation subscription level: title, images, price, currency, description,
 * statistics, buttons, friend ids and optional counters. Gson fills the level from JSON, and it is
 * moved between components as a Parcelable. Lists are written as a count followed by each element.
 * Nested DTOs serialize themselves, and UserId goes through writeParcelable. createFromParcel
 * reads every value in the order writeToParcel writes it. Because a count says how many element
 * reads follow, a mismatch in any element's own serialization shifts every field after it.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.dto.common.id.UserId

import com.google.gson.annotations.SerializedName

/**
 * @param title - название уровня подписки
 * @param image - изображения
 * @param price - цена
 * @param currency - валюта
 * @param description - описание
 * @param statistics - список статистик
 * @param button - кнопка
 * @param descriptionButton - кнопка описания
 * @param friendsIds - идентификаторы друзей
 * @param donsCount - сколько донов
 * @param isActive - признак активности уровня подписки
 * @param nextPaymentDate - дата следующего списания
 */
data class GroupsGroupDonutSubscriptionLevelDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: ArrayList<BaseImageDto>,
    @SerializedName("price")
    val price: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("statistics")
    val statistics: ArrayList<GroupsGroupDonutStatisticDto>,
    @SerializedName("button")
    val button: BaseLinkButtonDto,
    @SerializedName("description_button")
    val descriptionButton: BaseLinkButtonDto?,
    @SerializedName("friends_ids")
    val friendsIds: ArrayList<UserId>?,
    @SerializedName("dons_count")
    val donsCount: Int?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("next_payment_date")
    val nextPaymentDate: Int?
) : Parcelable {
    // Lists are written as size and items; each nullable non-string value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Example: two images write the int 2 followed by both images' bytes. An empty list writes
        // only 0, and the reader then runs repeat zero times.
        parcel.writeInt(image.size)
        for (item in image) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(price)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeInt(statistics.size)
        for (item in statistics) {
            item.writeToParcel(parcel, flags)
        }
        // The required button has no marker and is read directly by BaseLinkButtonDto.CREATOR.
        button.writeToParcel(parcel, flags)
        if (descriptionButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            descriptionButton.writeToParcel(parcel, flags)
        }
        // Null and empty differ on the wire. Null writes 0, while an empty list writes 1 and then
        // a size of 0, so the reader restores an empty list and not null.
        if (friendsIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(friendsIds.size)
            for (item in friendsIds) {
                // writeParcelable records the object's class name before its content, which lets
                // readParcelable find the UserId creator through the given class loader.
                parcel.writeParcelable(item, flags)
            }
        }
        if (donsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(donsCount)
        }
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Same two-int Boolean form as elsewhere: the marker 1 followed by 1 for true or 0 for
            // false.
            parcel.writeInt(if (isActive) 1 else 0)
        }
        if (nextPaymentDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nextPaymentDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsGroupDonutSubscriptionLevelDto> {
            // Each list is rebuilt by reading its count, creating an ArrayList with that capacity
            // and appending that many elements. A negative count makes the ArrayList constructor
            // throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = GroupsGroupDonutSubscriptionLevelDto(
                title = parcel.readString()!!,
                image = parcel.readInt().let { size ->
                    ArrayList<BaseImageDto>(size).also { list ->
                        repeat(size) { list.add(BaseImageDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                price = parcel.readInt(),
                currency = parcel.readString()!!,
                description = parcel.readString()!!,
                statistics = parcel.readInt().let { size ->
                    ArrayList<GroupsGroupDonutStatisticDto>(size).also { list ->
                        repeat(size) { list.add(GroupsGroupDonutStatisticDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                button = BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                descriptionButton = if (parcel.readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                friendsIds = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<UserId>(size).also { list ->
                        repeat(size) {
                            // The !! throws NullPointerException if a null entry comes back from
                            // readParcelable.
                            list.add(
                                parcel.readParcelable<UserId>(
                                    GroupsGroupDonutSubscriptionLevelDto::class.java.classLoader
                                )!!
                            )
                        }
                    }
                },
                donsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                nextPaymentDate = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            // Creates an array of nulls for Parcelable arrays, so its elements must be filled in
            // by the caller.
            override fun newArray(size: Int) = arrayOfNulls<GroupsGroupDonutSubscriptionLevelDto>(size)
        }
    }
}
