/*
 * Describes a user record with names, id, photo and contact fields parsed by Gson, and writes them
 * to an Android Parcel in a fixed order that createFromParcel mirrors. firstName, lastName, id,
 * photo200, phone and email are public, and the last four have no default, so callers must pass
 * them even when null. screenName is private yet required and non-null.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * @param id - User ID.
 * @param photo200 - Photo URL.
 * @param phone - Phone number.
 * @param email - Email.
 */
data class UsersExchangeUserDto(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("screen_name")
    private val screenName: String,
    @SerializedName("id")
    val id: UserId?,
    @SerializedName("photo_200")
    val photo200: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("is_banned")
    private val isBanned: Boolean? = null,
    @SerializedName("is_deactivated")
    private val isDeactivated: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(firstName)
            writeString(lastName)
            writeString(screenName)
            // id goes through writeParcelable, so it is read back with readParcelable and this
            // class's loader.
            writeParcelable(id, flags)
            writeString(photo200)
            writeString(phone)
            writeString(email)
            // A nullable Boolean uses a presence flag and then 1 for true or 0 for false. Null,
            // false and true therefore become the ints [0], [1,0] and [1,1].
            isBanned?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            isDeactivated?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersExchangeUserDto> = object :
            Parcelable.Creator<UsersExchangeUserDto> {
            // firstName, lastName and screenName are read with !!, so a parcel holding null for
            // any of them throws a NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UsersExchangeUserDto(
                    firstName = readString()!!,
                    lastName = readString()!!,
                    screenName = readString()!!,
                    id = readParcelable(UsersExchangeUserDto::class.java.classLoader),
                    photo200 = readString(),
                    phone = readString(),
                    email = readString(),
                    isBanned = if(readInt() == 0) null else readInt() != 0,
                    isDeactivated = if(readInt() == 0) null else readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UsersExchangeUserDto?> = arrayOfNulls(size)
        }
    }
}
