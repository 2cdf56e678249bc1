/*
 * Holds one career entry that Gson reads from JSON through the SerializedName keys, and lets it
 * pass through an Android Parcel. writeToParcel and CREATOR.createFromParcel must visit the same
 * fields in the same order, because a Parcel stores no field names. Each nullable Int is stored as
 * a presence flag, 1 or 0, followed by the value only when the flag is 1. The strings and groupId
 * rely on the Parcel's own null handling instead.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * @param cityId - City ID.
 * @param cityName - City name.
 * @param company - Company name.
 * @param countryId - Country ID.
 * @param groupId - Group ID.
 * @param id - Career ID.
 * @param position - Position.
 */
data class UsersCareerDto(
    @SerializedName("city_id")
    private val cityId: Int? = null,
    @SerializedName("city_name")
    private val cityName: String? = null,
    @SerializedName("company")
    private val company: String? = null,
    @SerializedName("country_id")
    private val countryId: Int? = null,
    @SerializedName("from")
    private val from: Int? = null,
    @SerializedName("group_id")
    private val groupId: UserId? = null,
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("position")
    private val position: String? = null,
    @SerializedName("until")
    private val until: Int? = null
) : Parcelable {
    /**
     * Returns 0 because no field carries special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null cityId writes only the 0 flag, and a set one writes two ints, so cityId 5
            // becomes 1 then 5; the reader must skip the value whenever the flag is 0.
            cityId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            writeString(cityName)
            writeString(company)
            countryId?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            from?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            // writeParcelable records groupId's class along with its contents, or a null marker,
            // so the reader needs a class loader to rebuild it.
            writeParcelable(groupId, flags)
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            writeString(position)
            until?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersCareerDto> = object :
            Parcelable.Creator<UsersCareerDto> {
            // Reads the fields in exactly the order writeToParcel wrote them. Changing or adding a
            // field on only one side shifts every later read onto the wrong ints or strings.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UsersCareerDto(
                    cityId = if(readInt() == 0) null else readInt(),
                    cityName = readString(),
                    company = readString(),
                    countryId = if(readInt() == 0) null else readInt(),
                    from = if(readInt() == 0) null else readInt(),
                    groupId = readParcelable(UsersCareerDto::class.java.classLoader),
                    id = if(readInt() == 0) null else readInt(),
                    position = readString(),
                    until = if(readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<UsersCareerDto?> = arrayOfNulls(size)
        }
    }
}
