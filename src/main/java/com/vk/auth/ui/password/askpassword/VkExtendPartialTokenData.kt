package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkExtendPartialTokenData(
    val partialToken: String,
    val partialTokenUuid: String,
    val ttl: Int
) : VkAskPasswordData() {

    /**
     * Field order must match the reads in CREATOR: token, uuid, ttl.
     */
    override fun serialize(s: Serializer) {
        s.writeString(partialToken)
        s.writeString(partialTokenUuid)
        s.writeInt(ttl)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkExtendPartialTokenData> = object : Serializer.Creator<VkExtendPartialTokenData> {
            // A null string read back makes the !! throw.
            override fun createFromSerializer(s: Serializer) = VkExtendPartialTokenData(
                s.readString()!!,
                s.readString()!!,
                s.readInt()
            )

            override fun newArray(i: Int) = arrayOfNulls<VkExtendPartialTokenData>(i)
        }
    }
}
