/*
 * Carries the access-check inputs (sat token, phone mask, fullscreen flag, SMS factor flag) and
 * serializes them by hand through Serializer, with the CREATOR companion rebuilding them.
 */
package com.vk.auth.verification.checkaccess

import com.vk.core.serialize.Serializer

data class VkCheckAccessRequiredData(
    val satToken: String?,
    val phoneMask: String?,
    val isFullscreen: Boolean,
    val requestAccessFactor: Boolean
) : Serializer.StreamParcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here, with booleans as byte 1 or 0, must match the read order in
     * createFromSerializer, or values land in the wrong fields.
     */
    override fun writeToSerializer(s: Serializer) {
        s.writeString(satToken)
        s.writeByte(if (isFullscreen) 1 else 0)
        s.writeString(phoneMask)
        s.writeByte(if (requestAccessFactor) 1 else 0)
    }

    /**
     * Mixes the fields in serialization order with factor 31; e.g. null token, fullscreen, null
     * mask and no factor give ((0*31+1)*31+0)*31+0 = 961.
     */
    override fun hashCode(): Int {
        var result = satToken?.hashCode() ?: 0
        result = result * 31 + (if (isFullscreen) 1 else 0)
        result = result * 31 + (phoneMask?.hashCode() ?: 0)
        return result * 31 + (if (requestAccessFactor) 1 else 0)
    }

    override fun toString(): String {
        return "VkCheckAccessRequiredData(satToken=" + satToken + ", isFullscreen=" + isFullscreen + ", phoneMask=" + phoneMask +
            ", requestAccessFactor=" + requestAccessFactor + ")"
    }

    companion object CREATOR : Serializer.Creator<VkCheckAccessRequiredData> {
        override fun createFromSerializer(source: Serializer): VkCheckAccessRequiredData {
            val satToken = source.readString()
            val isFullscreen = source.readBoolean()
            val phoneMask = source.readString()
            val requestAccessFactor = source.readBoolean()

            return VkCheckAccessRequiredData(
                satToken = satToken,
                isFullscreen = isFullscreen,
                phoneMask = phoneMask,
                requestAccessFactor = requestAccessFactor
            )
        }

        /**
         * Only allocates; each slot starts null.
         */
        override fun newArray(size: Int): Array<VkCheckAccessRequiredData?> {
            return arrayOfNulls(size)
        }
    }
}
