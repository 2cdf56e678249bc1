/*
 * Carries the login, password, optional phone, optional access token and a has-phone flag into the
 * password check screen. It writes them to a Serializer stream and rebuilds them through CREATOR
 * in the same field order.
 */
package com.vk.auth.ui.checkaccess

import com.vk.core.serialize.Serializer

class PasswordCheckInitStructure(
    val login: String,
    val password: String,
    val phone: String?,
    val accessToken: String?,
    val hasPhone: Boolean
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeString(password)
        s.writeString(phone)
        s.writeString(accessToken)
        // Stored as a single byte, 1 or 0, and read back with readBoolean.
        s.writeByte(if (hasPhone) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PasswordCheckInitStructure> {

            // Reads the fields in exactly the order serializeTo writes them; a null login or
            // password fails at the '!!'.
            override fun createFromSerializer(s: Serializer): PasswordCheckInitStructure = PasswordCheckInitStructure(
                login = s.readString()!!,
                password = s.readString()!!,
                phone = s.readString(),
                accessToken = s.readString(),
                hasPhone = s.readBoolean()
            )

            override fun newArray(size: Int): Array<PasswordCheckInitStructure?> = arrayOfNulls(size)
        }
    }
}
