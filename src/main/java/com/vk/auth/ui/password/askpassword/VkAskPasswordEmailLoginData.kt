/*
 * Ask-password data for an email login: isEmail is fixed to true and user to null, and only login,
 * password and email are serialized.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkAskPasswordEmailLoginData(
    login: String,
    password: String?,
    val email: String?
) : VkAskPasswordForLoginData(
    login = login,
    password = password,
    isEmail = true,
    user = null,
) {
    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeString(password)
        s.writeString(email)
    }

    companion object CREATOR : Serializer.Creator<VkAskPasswordEmailLoginData> {
        /**
         * Reads in the order serializeTo writes; login takes !! because the constructor needs a
         * non-null value, and user stays null since it is never written.
         */
        override fun createFromSerializer(s: Serializer): VkAskPasswordEmailLoginData = VkAskPasswordEmailLoginData(
            s.readString()!!,
            s.readString(),
            s.readString(),
        )

        override fun newArray(i: Int): Array<VkAskPasswordEmailLoginData?> = arrayOfNulls(i)
    }
}
