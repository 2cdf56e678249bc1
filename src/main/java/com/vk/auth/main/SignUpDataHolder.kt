/*
 * Keeps every answer and server value gathered during sign-up in one mutable holder, and lets
 * Android save and restore it as a Parcelable. writeToParcel writes the fields in a fixed
 * sequence. CREATOR's createFromParcel reads them in that same sequence into a fresh holder, so
 * adding, removing or moving a field means changing both sides in step. Lists of SignUpField
 * travel through ParcelListHelper as a count followed by that many serialized items. The two
 * meta-info fields are linked by the authMetaInfo setter.
 */
package com.vk.auth.main

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.entername.SimpleDate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.core.api.models.VkGender
import java.io.Serializable
import java.util.Locale

class SignUpDataHolder : Parcelable {

    var country: Country? = null
    var phone: String? = null
    /** The e-mail the sign-up was confirmed with (EmailCheckPresenter). */
    var login: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatarChanged = false
    var avatarUri: Uri? = null

    var password: String? = null
    var nickname: String? = null
    var middleName: String? = null
    var gender = VkGender.UNDEFINED
    var birthday: SimpleDate? = null
    var sid: String? = null
    var token: String? = null
    var isNameChecked = false
    /**
     * Starts as SignUpField.DEFAULT_FIELDS and is replaced wholesale, unlike extraFields, which is
     * a fixed list filled in place.
     */
    var requiredFields: List<SignUpField> = SignUpField.DEFAULT_FIELDS
    val extraFields = ArrayList<SignUpField>()
    var hasIncompleteFields = false
    var isFlowCompleted = false
    var isSignUpBlocked = false

    var incompleteFieldsModel: SignUpIncompleteFieldsModel? = null
    var externalId: String? = null
    var sessionId: String? = null

    var isTermsAccepted = false
    // Setting the meta info also resets the effective one
    var authMetaInfo = VkAuthMetaInfo.EMPTY
        set(value) {
            field = value
            // Any assignment to authMetaInfo overwrites effectiveMetaInfo, so a caller that wants
            // a different effective value must set it after authMetaInfo.
            effectiveMetaInfo = value
        }
    var effectiveMetaInfo = VkAuthMetaInfo.EMPTY

    var signUpParams: SignUpParams? = null

    object ParcelListHelper {
        fun <T : Serializable> readSerializableList(parcel: Parcel): ArrayList<T> {
            // The count must be the one writeSerializableList wrote first. Items are cast
            // unchecked, so a wrong element type shows up only where an item is used. A count of 0
            // yields an empty list.
            val count = parcel.readInt()
            val list = ArrayList<T>(count)
            for (i in 0 until count) {
                @Suppress("UNCHECKED_CAST")
                list += parcel.readSerializable() as T
            }
            return list
        }

        fun writeSerializableList(parcel: Parcel, list: List<Serializable>) {
            parcel.writeInt(list.size)
            for (item in list) {
                parcel.writeSerializable(item)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(country, 0)
        dest.writeString(phone)
        dest.writeString(login)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(if (avatarChanged) 1 else 0)
        dest.writeParcelable(avatarUri, 0)
        dest.writeString(password)
        dest.writeString(nickname)
        dest.writeString(middleName)
        // The enum name is written here. The reader upper-cases it with Locale.US and falls back
        // to VkGender.UNDEFINED when it is null or matches no constant.
        dest.writeString(gender.name)
        dest.writeParcelable(birthday, 0)
        dest.writeString(sid)
        dest.writeString(token)
        ParcelListHelper.writeSerializableList(dest, requiredFields)
        ParcelListHelper.writeSerializableList(dest, extraFields)
        dest.writeInt(if (hasIncompleteFields) 1 else 0)
        dest.writeParcelable(incompleteFieldsModel, 0)
        dest.writeString(externalId)
        dest.writeParcelable(authMetaInfo, 0)
        dest.writeParcelable(effectiveMetaInfo, 0)
        dest.writeInt(if (isTermsAccepted) 1 else 0)
        dest.writeString(sessionId)
        dest.writeParcelable(signUpParams, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignUpDataHolder> {
            override fun createFromParcel(parcel: Parcel) = SignUpDataHolder().apply {
                country = parcel.readParcelable(Country::class.java.classLoader)
                phone = parcel.readString()
                login = parcel.readString()
                firstName = parcel.readString()
                lastName = parcel.readString()
                avatarChanged = parcel.readInt() == 1
                avatarUri = parcel.readParcelable(Uri::class.java.classLoader)
                password = parcel.readString()
                nickname = parcel.readString()
                middleName = parcel.readString()
                gender = parcel.readString()?.let { try { VkGender.valueOf(it.uppercase(Locale.US)) } catch (e: IllegalArgumentException) { null } } ?: VkGender.UNDEFINED
                birthday = parcel.readParcelable(SimpleDate::class.java.classLoader)
                sid = parcel.readString()
                token = parcel.readString()
                requiredFields = ParcelListHelper.readSerializableList(parcel)
                // extraFields is a val, so the restored items are appended to the empty list a new
                // holder starts with.
                extraFields += ParcelListHelper.readSerializableList<SignUpField>(parcel)
                hasIncompleteFields = parcel.readInt() == 1
                incompleteFieldsModel = parcel.readParcelable(SignUpIncompleteFieldsModel::class.java.classLoader)
                externalId = parcel.readString()
                authMetaInfo = parcel.readParcelable(VkAuthMetaInfo::class.java.classLoader) ?: VkAuthMetaInfo.EMPTY
                // Must come after authMetaInfo. Reading authMetaInfo goes through its setter,
                // which copies it into effectiveMetaInfo, and this line then restores the
                // separately saved effective value. A null read becomes VkAuthMetaInfo.EMPTY on
                // both lines.
                effectiveMetaInfo = parcel.readParcelable(VkAuthMetaInfo::class.java.classLoader) ?: VkAuthMetaInfo.EMPTY
                isTermsAccepted = parcel.readInt() == 1
                sessionId = parcel.readString()
                signUpParams = parcel.readParcelable(SignUpParams::class.java.classLoader)
            }

            override fun newArray(size: Int) = arrayOfNulls<SignUpDataHolder>(size)
        }
    }

}
