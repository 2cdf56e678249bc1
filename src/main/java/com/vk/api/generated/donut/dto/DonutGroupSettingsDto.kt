/*
 * Holds a group's donation settings, which Gson decodes from snake_case JSON keys; only isEnabled
 * is required and every other field is optional. writeToParcel flattens the object into a fixed
 * sequence of ints and strings. CREATOR.createFromParcel rebuilds it by reading that sequence
 * back, so both methods must list the fields in the same order with the same encoding. Nullable
 * ints and booleans carry a leading presence flag. The receiver list carries a flag and a count
 * before its elements, and each element is written and read by UsersUserFullDto's own Parcelable
 * code.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.users.dto.UsersUserFullDto

import com.google.gson.annotations.SerializedName

/**
 * @param isOneTimePaymentsEnabled Флаг: "Включены ли единоразовые платежи"
 * @param limitedCommentsEnabled Флаг: "Включены ли ограничения комментариев"
 * @param minPrice Минимально допустимая сумма доната
 * @param maxPrice Максимально допустимая сумма доната
 * @param shortLink Короткая ссылка
 * @param maskedPan Замаскированный номер карты
 * @param vkpayReceivers Получатели платежей VKPay
 * @param minPayoutThreshold Минимальная сумма запроса на списание средств
 * @param isPoweredByBoosty Работает ли на Boosty
 */
public data class DonutGroupSettingsDto(
    @SerializedName("is_enabled")
    private val isEnabled: Boolean,
    @SerializedName("is_one_time_payments_enabled")
    private val isOneTimePaymentsEnabled: Boolean? = null,
    @SerializedName("limited_comments_enabled")
    private val limitedCommentsEnabled: Boolean? = null,
    @SerializedName("min_price")
    private val minPrice: Int? = null,
    @SerializedName("max_price")
    private val maxPrice: Int? = null,
    @SerializedName("price")
    private val price: Int? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("dons_description")
    private val donsDescription: String? = null,
    @SerializedName("explore_post_enabled")
    private val explorePostEnabled: Boolean? = null,
    @SerializedName("short_link")
    private val shortLink: String? = null,
    @SerializedName("bankcard_frame")
    private val bankcardFrame: String? = null,
    @SerializedName("masked_pan")
    private val maskedPan: String? = null,
    @SerializedName("vkpay_recipient")
    private val vkpayRecipient: Int? = null,
    @SerializedName("payout_type")
    private val payoutType: String? = null,
    @SerializedName("vkpay_receivers")
    private val vkpayReceivers: ArrayList<UsersUserFullDto>? = null,
    @SerializedName("min_payout_threshold")
    private val minPayoutThreshold: Int? = null,
    @SerializedName("is_powered_by_boosty")
    private val isPoweredByBoosty: Boolean? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // The required boolean has no null case, so it takes one int: 1 for true, 0 for false.
        out.writeInt(if (isEnabled) 1 else 0)
        // A nullable boolean takes two ints when present: true becomes 1,1 and false becomes 1,0,
        // while null is a single 0. A reader that skipped the flag would misalign every later
        // field.
        if (isOneTimePaymentsEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isOneTimePaymentsEnabled) 1 else 0)
        }
        if (limitedCommentsEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (limitedCommentsEnabled) 1 else 0)
        }
        if (minPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minPrice)
        }
        if (maxPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxPrice)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(price)
        }
        // Strings go in without a flag because Parcel.writeString records null itself and
        // readString returns it.
        out.writeString(description)
        out.writeString(donsDescription)
        if (explorePostEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (explorePostEnabled) 1 else 0)
        }
        out.writeString(shortLink)
        out.writeString(bankcardFrame)
        out.writeString(maskedPan)
        if (vkpayRecipient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vkpayRecipient)
        }
        out.writeString(payoutType)
        // The list is written as a flag, then its size, then each element in order. Two receivers
        // give 1, 2 followed by both users' data. An empty list gives 1, 0 with no elements and
        // reads back as an empty list, not null.
        if (vkpayReceivers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vkpayReceivers.size)
            vkpayReceivers.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (minPayoutThreshold == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minPayoutThreshold)
        }
        if (isPoweredByBoosty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPoweredByBoosty) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DonutGroupSettingsDto> = object : Parcelable.Creator<DonutGroupSettingsDto>
                {
            // Each nullable field reads its flag first and reads the value only when the flag is
            // nonzero, matching the writer. For booleans, any nonzero int counts as true.
            public override fun createFromParcel(parcel: Parcel): DonutGroupSettingsDto = DonutGroupSettingsDto(
                isEnabled = parcel.readInt() != 0,
                isOneTimePaymentsEnabled = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                limitedCommentsEnabled = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                minPrice = parcel.run { if (readInt() == 0) null else readInt() },
                maxPrice = parcel.run { if (readInt() == 0) null else readInt() },
                price = parcel.run { if (readInt() == 0) null else readInt() },
                description = parcel.readString(),
                donsDescription = parcel.readString(),
                explorePostEnabled = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                shortLink = parcel.readString(),
                bankcardFrame = parcel.readString(),
                maskedPan = parcel.readString(),
                vkpayRecipient = parcel.run { if (readInt() == 0) null else readInt() },
                payoutType = parcel.readString(),
                vkpayReceivers = parcel.run {
                    // The size read here sets the ArrayList capacity and bounds the loop, so it
                    // must be the count that writeToParcel stored; a size of 0 yields an empty
                    // list.
                    if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        val list = ArrayList<UsersUserFullDto>(size)
                        for (i in 0 until size) {
                            // Elements are decoded from the same parcel one after another, so each
                            // createFromParcel call must consume exactly what the matching
                            // writeToParcel wrote.
                            list += UsersUserFullDto.CREATOR.createFromParcel(parcel)
                        }
                        list
                    }
                },
                minPayoutThreshold = parcel.run { if (readInt() == 0) null else readInt() },
                isPoweredByBoosty = parcel.run { if (readInt() == 0) null else readInt() != 0 },
            )

            // Android uses this to make typed arrays of this Parcelable, and every slot starts as
            // null.
            public override fun newArray(size: Int): Array<DonutGroupSettingsDto?> = arrayOfNulls(size)
        }
    }
}
