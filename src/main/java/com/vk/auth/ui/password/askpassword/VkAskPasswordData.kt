/*
 * Sealed base for ask-password screen data that travels through Serializer; its nested User holds
 * an optional name, phone and avatar URL.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

sealed class VkAskPasswordData : Serializer.StreamParcelableAdapter() {

    data class User(
        val fullName: String?,
        val phone: String?,
        val avatarUrl: String?
    ) : Serializer.StreamParcelableAdapter() {
        /**
         * Values are positional, so this write order must match the reads in createFromSerializer.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(fullName)
            s.writeString(phone)
            s.writeString(avatarUrl)
        }

        companion object CREATOR : Serializer.Creator<User> {
            override fun createFromSerializer(s: Serializer): User = User(
                s.readString(),
                s.readString(),
                s.readString()
            )

            override fun newArray(i: Int): Array<User?> = arrayOfNulls(i)
        }
    }
}
