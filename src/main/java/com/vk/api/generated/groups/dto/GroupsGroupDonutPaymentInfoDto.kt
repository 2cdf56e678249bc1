/*
 * Holds the donation payment state of a group, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. The status goes into the
 * parcel first. The seven optional numbers and flags follow, each written only after a 0/1
 * presence marker, and CREATOR reads them back in exactly the same order. Adding, removing or
 * reordering a field therefore means changing writeToParcel and createFromParcel together, or
 * every later read will pick up the wrong int.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param maxPrice - максимальное значение стоимости подписки
 * @param priceForUser - стоимость подписки для пользователя
 * @param nextPaymentDate - дата следующего списания
 * @param minPrice - минимальное значение стоимости подписки
 * @param currentPeriod - текущий период подписки
 * @param isYearSubscriptionAvailable - возможна ли годовая подписка
 * @param isPoweredByBoosty - работают ли выплаты через Boosty
 */
data class GroupsGroupDonutPaymentInfoDto(
    @SerializedName("status")
    val status: StatusDto,
    @SerializedName("max_price")
    val maxPrice: Int?,
    @SerializedName("price_for_user")
    val priceForUser: Int?,
    @SerializedName("next_payment_date")
    val nextPaymentDate: Int?,
    @SerializedName("min_price")
    val minPrice: Int?,
    @SerializedName("current_period")
    val currentPeriod: Int?,
    @SerializedName("is_year_subscription_available")
    val isYearSubscriptionAvailable: Boolean?,
    @SerializedName("is_powered_by_boosty")
    val isPoweredByBoosty: Boolean?
) : Parcelable {
    /**
     * Status values cross JSON through the SerializedName strings, but cross a parcel through the
     * constant name returned by name.
     */
    enum class StatusDto(private val value: String) : Parcelable {

        /**
         * Gson matches the JSON string "can_subscribe" to this constant through the annotation,
         * not through the constructor argument.
         */
        @SerializedName("can_subscribe")
        CAN_SUBSCRIBE("can_subscribe"),

        @SerializedName("can_resubscribe")
        CAN_RESUBSCRIBE("can_resubscribe"),

        @SerializedName("can_change_amount")
        CAN_CHANGE_AMOUNT("can_change_amount"),

        @SerializedName("forbidden")
        FORBIDDEN("forbidden");

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the constant name, for example "CAN_CHANGE_AMOUNT", which createFromParcel turns
         * back into the constant with valueOf.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StatusDto> {
                override fun createFromParcel(parcel: Parcel): StatusDto {
                    // A null string makes the !! throw NullPointerException, and a name with no
                    // matching constant makes valueOf throw IllegalArgumentException.
                    return StatusDto.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StatusDto?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Each nullable value is preceded by a presence flag: 0 for null, 1 for a value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Status is non-null, so it is written with no presence marker, as a single string that
        // the nested CREATOR reads back.
        status.writeToParcel(parcel, flags)
        // Example: maxPrice 500 writes the ints 1 and 500, while null writes only 0. The reader
        // then consumes either two ints or one.
        if (maxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxPrice)
        }
        if (priceForUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceForUser)
        }
        if (nextPaymentDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nextPaymentDate)
        }
        if (minPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minPrice)
        }
        if (currentPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPeriod)
        }
        if (isYearSubscriptionAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints after the marker. For example, false writes 1 and then 0,
            // and true writes 1 and then 1.
            parcel.writeInt(if (isYearSubscriptionAvailable) 1 else 0)
        }
        if (isPoweredByBoosty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPoweredByBoosty) 1 else 0)
        }
    }

    /**
     * Returns 0 because the object puts no file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsGroupDonutPaymentInfoDto> {
            // Kotlin evaluates the named arguments in the order they are written, so this list
            // must follow the write order. Each readInt() == 0 check consumes the marker before
            // the value is read.
            override fun createFromParcel(parcel: Parcel) = GroupsGroupDonutPaymentInfoDto(
                status = StatusDto.CREATOR.createFromParcel(parcel),
                maxPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                priceForUser = if (parcel.readInt() == 0) null else parcel.readInt(),
                nextPaymentDate = if (parcel.readInt() == 0) null else parcel.readInt(),
                minPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                currentPeriod = if (parcel.readInt() == 0) null else parcel.readInt(),
                isYearSubscriptionAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isPoweredByBoosty = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            // Creates an array of nulls for Parcelable arrays, so its elements must be filled in
            // by the caller.
            override fun newArray(size: Int) = arrayOfNulls<GroupsGroupDonutPaymentInfoDto>(size)
        }
    }
}
