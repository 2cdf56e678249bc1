/*
 * Ask-password data for extending a partial token. It is written to a Serializer and rebuilt by
 * CREATOR.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkExtendPartialTokenData(
    val partialToken: String,
    val extendHash: String,
    val appId: Int
) : VkAskPasswordData() {

    /**
     * Field order must match the reads in CREATOR: token, extend hash, app id.
     */
    override fun serialize(s: Serializer) {
        s.writeString(partialToken)
        s.writeString(extendHash)
        s.writeInt(appId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkExtendPartialTokenData> = object : Serializer.Creator<VkExtendPartialTokenData> {
            // Both strings must come back non-null; a null fails the !! check and throws during
            // reading.
            override fun createFromSerializer(s: Serializer) = VkExtendPartialTokenData(
                s.readString()!!,
                s.readString()!!,
                s.readInt()
            )

            override fun newArray(i: Int) = arrayOfNulls<VkExtendPartialTokenData>(i)
        }
    }
}
