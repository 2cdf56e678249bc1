/*
 * Holds a user's first and last name, phone, optional avatar url and bitmap, modify flags and
 * optional extras. It serializes them field by field through a Serializer stream.
 */
package com.vk.auth.main

import android.graphics.Bitmap
import android.os.Bundle
import com.vk.core.serialize.Serializer

class VkFastLoginModifyInfo(
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val phone: String,
    @JvmField val avatarUrl: String?,
    @JvmField val modifyFlags: Int,
    @JvmField val avatar: Bitmap?,
    @JvmField val extras: Bundle?
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order here must match the read order in create exactly, because fields are read
     * back by position, not by name.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(phone)
        s.writeString(avatarUrl)
        s.writeInt(modifyFlags)
        s.writeParcelable(avatar)
        s.writeBundle(extras)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkFastLoginModifyInfo> = object : Serializer.Creator<VkFastLoginModifyInfo> {
            override fun create(s: Serializer): VkFastLoginModifyInfo {
                // First name, last name and phone are asserted non-null on read, so a stream that
                // carries null for any of them throws instead of building the object.
                val firstName = s.readString()!!
                val lastName = s.readString()!!
                val phone = s.readString()!!
                val avatarUrl = s.readString()
                val modifyFlags = s.readInt()
                val avatar = androidx.compose.foundation.text.ParcelableReader.read(Bitmap::class.java, s) as Bitmap?
                val extras = s.readBundle(Bundle::class.java.classLoader)
                return VkFastLoginModifyInfo(firstName, lastName, phone, avatarUrl, modifyFlags, avatar, extras)
            }

            override fun newArray(size: Int): Array<VkFastLoginModifyInfo?> = arrayOfNulls(size)
        }
    }
}
