/*
 * Pairs silent auth info with optional modification info and writes both to, and reads both from,
 * a Serializer stream.
 */
package com.vk.auth.main

import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

data class VkFastLoginModifiedUser(
    @JvmField val user: SilentAuthInfo,
    @JvmField val modifyInfo: VkFastLoginModifyInfo?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Fields are written user first, then modifyInfo, and create reads them back in the same
     * order. Changing the order on only one side breaks deserialization.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(user)
        s.writeParcelable(modifyInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkFastLoginModifiedUser> = object : Serializer.Creator<VkFastLoginModifiedUser> {
            override fun create(s: Serializer): VkFastLoginModifiedUser {
                return VkFastLoginModifiedUser(
                    androidx.compose.foundation.text.ParcelableReader.read(SilentAuthInfo::class.java, s) as SilentAuthInfo,
                    s.readParcelable(VkFastLoginModifyInfo::class.java.classLoader) as VkFastLoginModifyInfo?
                )
            }

            override fun newArray(size: Int): Array<VkFastLoginModifiedUser?> = arrayOfNulls(size)
        }
    }
}
