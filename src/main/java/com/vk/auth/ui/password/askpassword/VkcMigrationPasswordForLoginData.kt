/*
 * Ask-password data for migrating a login. It carries the login and an optional user, and is
 * serialized in that order.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkcMigrationPasswordForLoginData(
    val login: String,
    val user: VkAskPasswordData.User?
) : VkAskPasswordData() {

    override fun serialize(s: Serializer) {
        s.writeString(login)
        // user may be null and is written as is, so the read side casts to a nullable User instead
        // of asserting.
        s.writeStreamParcelable(user)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkcMigrationPasswordForLoginData> = object : Serializer.Creator<VkcMigrationPasswordForLoginData> {
            override fun createFromSerializer(s: Serializer) = VkcMigrationPasswordForLoginData(
                s.readString()!!,
                s.readStreamParcelable(VkAskPasswordData.User::class.java.classLoader) as VkAskPasswordData.User?
            )

            override fun newArray(i: Int) = arrayOfNulls<VkcMigrationPasswordForLoginData>(i)
        }
    }
}
