package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer
import com.vk.superapp.core.api.models.ValidationType

/**
 * The server's answer to "send a code to this phone": the session id of the check, how the code
 * is sent first ([validationType]) and if it does not arrive ([secondaryValidationType]), whether
 * the phone can be checked by the verification SDK, and the phone the code went to.
 */
class VkAuthValidatePhoneResult(
    val sid: String,
    val isLibverifySupport: Boolean,
    val validationType: ValidationType,
    val secondaryValidationType: ValidationType,
    val validationPhone: String?,
    val externalId: String?,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
        s.writeBoolean(isLibverifySupport)
        s.writeString(validationType.value)
        s.writeString(secondaryValidationType.value)
        s.writeString(validationPhone)
        s.writeString(externalId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthValidatePhoneResult> {
            override fun createFromSerializer(s: Serializer): VkAuthValidatePhoneResult = VkAuthValidatePhoneResult(
                sid = s.readString()!!,
                isLibverifySupport = s.readBoolean(),
                validationType = ValidationType.parse(s.readString()),
                secondaryValidationType = ValidationType.parse(s.readString()),
                validationPhone = s.readString(),
                externalId = s.readString(),
            )

            override fun newArray(size: Int): Array<VkAuthValidatePhoneResult?> = arrayOfNulls(size)
        }
    }
}
