/*
 * Holds the status, masked phone and sid from a phone check and serializes them through the
 * Serializer stream. serializeTo writes status, phoneMask and sid in that order, and CREATOR reads
 * them back in the same order, so the two must change together.
 */
package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer

class VkAuthValidatePhoneCheckResponse(
    val status: Int,
    val phoneMask: String,
    val sid: String
) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthValidatePhoneCheckResponse) return false
        if (status != other.status) return false
        if (phoneMask != other.phoneMask) return false
        if (sid != other.sid) return false
        return true
    }

    override fun hashCode(): Int {
        // The int status serves as its own hash, so the fold starts from it directly.
        var result = status
        result = 31 * result + phoneMask.hashCode()
        result = 31 * result + sid.hashCode()
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(status)
        s.writeString(phoneMask)
        s.writeString(sid)
    }

    override fun toString(): String =
        "VkAuthValidatePhoneCheckResponse(status=$status, phoneMask=$phoneMask, sid=$sid)"

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthValidatePhoneCheckResponse> {
            // Both strings are forced non-null with !!, so a stream that holds null for phoneMask
            // or sid fails here.
            override fun createFromSerializer(s: Serializer): VkAuthValidatePhoneCheckResponse {
                val status = s.readInt()
                val phoneMask = s.readString()!!
                val sid = s.readString()!!

                return VkAuthValidatePhoneCheckResponse(
                    status = status,
                    phoneMask = phoneMask,
                    sid = sid
                )
            }

            override fun newArray(size: Int): Array<VkAuthValidatePhoneCheckResponse?> =
                arrayOfNulls(size)
        }
    }

}
