/*
 * Ask-password data for extending a silent token. It holds the token, its uuid and the provider
 * info list, and is serialized as two strings followed by the list.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentTokenProviderInfo

class VkExtendSilentTokenData(
    val silentToken: String,
    val silentTokenUuid: String,
    val silentTokenProviderInfoItems: List<SilentTokenProviderInfo>
) : VkAskPasswordData() {

    /**
     * Fields are written in the order CREATOR reads them: token, uuid, list. Reordering either
     * side mixes the values up.
     */
    override fun serialize(s: Serializer) {
        s.writeString(silentToken)
        s.writeString(silentTokenUuid)
        s.writeList(silentTokenProviderInfoItems)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkExtendSilentTokenData> = object : Serializer.Creator<VkExtendSilentTokenData> {
            override fun createFromSerializer(s: Serializer) = VkExtendSilentTokenData(
                s.readString()!!,
                s.readString()!!,
                s.readArrayList<SilentTokenProviderInfo>(SilentTokenProviderInfo::class.java.classLoader)!!
            )

            override fun newArray(i: Int) = arrayOfNulls<VkExtendSilentTokenData>(i)
        }
    }
}
