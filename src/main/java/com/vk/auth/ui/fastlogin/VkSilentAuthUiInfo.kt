/*
 * Wraps a silent-auth account for display and adds optional user edits, a border color and a
 * bottom icon. The name and avatar getters prefer the edited values and fall back to the account's
 * own. The fields are written in a fixed order and read back in that same order by CREATOR, and
 * equality and hashing cover all four fields.
 */
package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

class VkSilentAuthUiInfo(
    val silentAuthInfo: SilentAuthInfo,
    val modifiedUser: VkFastLoginModifiedUser?,
    val borderSelectionColor: Int,
    val bottomIcon: Bitmap?
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order here must match the read order in createFromSerializer, or values land in
     * the wrong fields.
     */
    override fun writeToParcel(s: Serializer) {
        s.writeParcelable(silentAuthInfo)
        s.writeParcelable(modifiedUser)
        // 0 means no color of its own, and the list adapter then uses its default.
        s.writeInt(borderSelectionColor)
        s.writeParcelable(bottomIcon)
    }

    /**
     * Falls back when there is no modified user, no modify info or no edited avatar.
     */
    val avatarUrl: String?
        get() = modifiedUser?.modifyInfo?.avatarUrl ?: silentAuthInfo.avatarUrl

    val fullName: String
        get() {
            // Each name part falls back on its own, so an edited first name can pair with the
            // original last name.
            val newFirstName = modifiedUser?.modifyInfo?.firstName ?: silentAuthInfo.firstName
            val newLastName = modifiedUser?.modifyInfo?.lastName ?: silentAuthInfo.lastName

            // A blank last name drops the space: first name F with last name " " gives just F, and
            // with last name L it gives "F L".
            return if (newLastName.isBlank()) {
                newFirstName
            } else {
                "$newFirstName $newLastName"
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkSilentAuthUiInfo) return false

        if (silentAuthInfo != other.silentAuthInfo) return false
        if (modifiedUser != other.modifiedUser) return false
        if (borderSelectionColor != other.borderSelectionColor) return false
        if (bottomIcon != other.bottomIcon) return false

        return true
    }

    /**
     * Mixes the same four fields as equals using the multiplier 31, with null fields counting as
     * 0, so objects that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = silentAuthInfo.hashCode()
        result = 31 * result + (modifiedUser?.hashCode() ?: 0)
        result = 31 * result + borderSelectionColor
        result = 31 * result + (bottomIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VkSilentAuthUiInfo(silentAuthInfo=$silentAuthInfo, modifiedUser=$modifiedUser, borderSelectionColor=$borderSelectionColor, bottomIcon=$bottomIcon)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkSilentAuthUiInfo> = object : Serializer.Creator<VkSilentAuthUiInfo> {
            // The account is required on read (!!), while the other parcelables may come back
            // null.
            override fun createFromSerializer(s: Serializer): VkSilentAuthUiInfo = VkSilentAuthUiInfo(
                s.readParcelable<SilentAuthInfo>(SilentAuthInfo::class.java.classLoader)!!,
                s.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                s.readInt(),
                s.readParcelable(Bitmap::class.java.classLoader)
            )

            override fun newArray(i: Int) = arrayOfNulls<VkSilentAuthUiInfo?>(i)
        }
    }
}
