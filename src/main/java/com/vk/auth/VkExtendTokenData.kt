/*
 * Two stateless cases of token-extension data that can travel through Serializer. serializeTo
 * writes nothing, so each CREATOR returns its singleton without reading, and the creator used
 * determines which case comes back.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer

sealed class VkExtendTokenData : Serializer.StreamParcelable {
    object SignUp : VkExtendTokenData() {
        @JvmField
        val CREATOR = object : Serializer.Creator<SignUp> {
            override fun newArray(size: Int): Array<SignUp?> {
                return arrayOfNulls(size)
            }

            // No fields are read, matching the empty serializeTo.
            override fun createFromSerializer(s: Serializer): SignUp = SignUp
        }
    }

    object EnterByLoginPassword : VkExtendTokenData() {
        @JvmField
        val CREATOR = object : Serializer.Creator<EnterByLoginPassword> {
            override fun newArray(size: Int): Array<EnterByLoginPassword?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(s: Serializer): EnterByLoginPassword = EnterByLoginPassword
        }
    }

    override fun describeContents(): Int = 0

    override fun serializeTo(s: Serializer) {}
}
