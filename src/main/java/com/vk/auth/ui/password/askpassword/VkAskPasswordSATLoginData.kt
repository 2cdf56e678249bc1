/*
 * Ask-password data for the SAT login: login is fixed to an empty string and isEmail to false, so
 * only password and user are written and restored.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkAskPasswordSATLoginData(
    password: String?,
    user: VkAskPasswordData.User?
) : VkAskPasswordForLoginData(
    login = "",
    password = password,
    isEmail = false,
    user = user,
) {
    override fun serializeTo(s: Serializer) {
        s.writeString(password)
        s.writeParcelable(user)
    }

    companion object CREATOR : Serializer.Creator<VkAskPasswordSATLoginData> {
        /**
         * User is read with its own class loader to match writeParcelable, and login comes back
         * empty from the constructor.
         */
        override fun createFromSerializer(s: Serializer): VkAskPasswordSATLoginData = VkAskPasswordSATLoginData(
            s.readString(),
            s.readParcelable(VkAskPasswordData.User::class.java.classLoader)
        )

        override fun newArray(i: Int): Array<VkAskPasswordSATLoginData?> = arrayOfNulls(i)
    }
}
