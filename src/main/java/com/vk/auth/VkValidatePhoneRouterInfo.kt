/*
 * Carries the data needed to open the validate phone screen and passes it through Serializer as a
 * stream parcelable. Equality, hashing and text form cover all six fields. CREATOR reads the
 * fields back in the same order serializeTo writes them.
 */
package com.vk.auth

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer

class VkValidatePhoneRouterInfo(
    val killPreviousAuth: Boolean,
    val verificationScreenData: VerificationScreenData,
    val sid: String,
    val libverifyScreenData: LibverifyScreenData?,
    val authMetaInfo: VkAuthMetaInfo,
    val forcedPassword: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * The five-argument form leaves forcedPassword null.
     */
    constructor(
        killPreviousAuth: Boolean,
        verificationScreenData: VerificationScreenData,
        sid: String,
        libverifyScreenData: LibverifyScreenData?,
        authMetaInfo: VkAuthMetaInfo
    ) : this(killPreviousAuth, verificationScreenData, sid, libverifyScreenData, authMetaInfo, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkValidatePhoneRouterInfo) return false

        if (killPreviousAuth != other.killPreviousAuth) return false
        if (verificationScreenData != other.verificationScreenData) return false
        if (sid != other.sid) return false
        if (libverifyScreenData != other.libverifyScreenData) return false
        if (authMetaInfo != other.authMetaInfo) return false
        if (forcedPassword != other.forcedPassword) return false

        return true
    }

    /**
     * Uses 31-based mixing, with null fields contributing 0. For example, hashing starts at 1 when
     * killPreviousAuth is true and at 0 when it is false.
     */
    override fun hashCode(): Int {
        var result = if (killPreviousAuth) 1 else 0
        result = 31 * result + verificationScreenData.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + (libverifyScreenData?.hashCode() ?: 0)
        result = 31 * result + authMetaInfo.hashCode()
        result = 31 * result + (forcedPassword?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VkValidatePhoneRouterInfo(killPreviousAuth=$killPreviousAuth, verificationScreenData=$verificationScreenData, sid=$sid, libverifyScreenData=$libverifyScreenData, authMetaInfo=$authMetaInfo, forcedPassword=$forcedPassword)"
    }

    /**
     * The write order is byte, parcelable, string, parcelable, parcelable, string.
     * createFromSerializer must read in exactly this order, or the fields shift.
     */
    override fun serializeTo(s: Serializer) {
        // The Boolean is written as a byte of 1 or 0 and read back with readBoolean.
        s.writeByte(if (killPreviousAuth) 1.toByte() else 0.toByte())
        s.writeParcelable(verificationScreenData)
        s.writeString(sid)
        s.writeParcelable(libverifyScreenData)
        s.writeParcelable(authMetaInfo)
        s.writeString(forcedPassword)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkValidatePhoneRouterInfo> {
            override fun newArray(size: Int): Array<VkValidatePhoneRouterInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(s: Serializer): VkValidatePhoneRouterInfo {
                val killPreviousAuth = s.readBoolean()
                val verificationScreenData =
                    androidx.compose.foundation.text.ParcelableReader.read(VerificationScreenData::class.java, s) as VerificationScreenData
                // sid is written from a non-null property, so the assertion holds for data
                // produced by serializeTo.
                val sid = s.readString()!!
                // libverifyScreenData may have been written as null and is read back as nullable.
                val libverifyScreenData = s.readParcelable(LibverifyScreenData::class.java.classLoader) as LibverifyScreenData?
                val authMetaInfo = androidx.compose.foundation.text.ParcelableReader.read(VkAuthMetaInfo::class.java, s) as VkAuthMetaInfo
                val forcedPassword = s.readString()

                return VkValidatePhoneRouterInfo(killPreviousAuth, verificationScreenData, sid, libverifyScreenData, authMetaInfo, forcedPassword)
            }
        }
    }
}
