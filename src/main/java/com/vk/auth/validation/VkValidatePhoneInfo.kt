/*
 * Represents a phone validation state as a sealed family of types that are written to and read
 * back from a Serializer stream. Each subclass writes its own fields first and then calls the base
 * serializeTo, which appends the skippable flag, so each CREATOR must read the fields in the same
 * order and read the flag last. Mapper converts either a PhoneValidationRequiredException or a
 * VkAuthValidatePhoneCheckResponse into one of these states by a numeric code from 0 to 5.
 */
package com.vk.auth.validation

import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.exceptions.AuthException

sealed class VkValidatePhoneInfo(
    val skippable: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * Writes the skippable flag as one byte, 1 or 0. Subclasses call this after their own fields,
     * so the flag always ends the record.
     */
    override fun serializeTo(s: Serializer) {
        s.writeByte((if (skippable) 1 else 0).toByte())
    }

    /**
     * Fallback that Mapper returns for any code outside 0 to 5. It is never skippable.
     */
    object Unknown : VkValidatePhoneInfo(false) {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Serializer.LibraryUpdateScreenEvent<Unknown> {
            override fun createFromSerializer(s: Serializer) = Unknown
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }
    }

    class PhoneRequired(
        val sid: String,
        phoneSkippable: Boolean
    ) : VkValidatePhoneInfo(phoneSkippable) {

        /**
         * Writes sid and then the flag through super, which is the order createFromSerializer
         * reads them in.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(sid)
            super.serializeTo(s)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<PhoneRequired> {
                // serializeTo always writes a non-null sid, so the !! expects a stream produced by
                // that method. A null at that position throws.
                override fun createFromSerializer(s: Serializer) = PhoneRequired(
                    sid = s.readString()!!,
                    phoneSkippable = s.readBoolean(),
                )

                override fun newArray(size: Int) = arrayOfNulls<PhoneRequired>(size)
            }
        }
    }

    class Instant(
        val phoneMask: String,
        val sid: String,
        smsSkippable: Boolean
    ) : VkValidatePhoneInfo(smsSkippable) {

        /**
         * The layout is phoneMask, sid, then the flag, and it must match the reads in
         * createFromSerializer.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(phoneMask)
            s.writeString(sid)
            super.serializeTo(s)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<Instant> {
                override fun createFromSerializer(s: Serializer) = Instant(
                    phoneMask = s.readString()!!,
                    sid = s.readString()!!,
                    smsSkippable = s.readBoolean()
                )

                override fun newArray(size: Int) = arrayOfNulls<Instant>(size)
            }
        }
    }

    class ConfirmPhone(
        val skipBehaviour: SkipBehaviour,
        val phoneMask: String,
        val sid: String,
        val altSid: String?,
        smsSkippable: Boolean
    ) : VkValidatePhoneInfo(smsSkippable) {

        /**
         * skipBehaviour is stored by its enum name, and altSid may be written as null. The layout
         * is phoneMask, sid, name, altSid, then the flag.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(phoneMask)
            s.writeString(sid)
            s.writeString(skipBehaviour.name)
            s.writeString(altSid)
            super.serializeTo(s)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<ConfirmPhone> {
                // Kotlin evaluates named arguments top to bottom as written, so the reads run
                // phoneMask, sid, skipBehaviour, altSid, flag, which matches serializeTo. valueOf
                // throws if the stored name is not a SkipBehaviour constant.
                override fun createFromSerializer(s: Serializer) = ConfirmPhone(
                    phoneMask = s.readString()!!,
                    sid = s.readString()!!,
                    skipBehaviour = s.readString()!!
                        .let(SkipBehaviour::valueOf),
                    altSid = s.readString(),
                    smsSkippable = s.readBoolean()
                )

                override fun newArray(size: Int) = arrayOfNulls<ConfirmPhone>(size)
            }
        }
    }

    /**
     * ValidationSkipped
     */
    class Skip(skippable: Boolean) : VkValidatePhoneInfo(skippable) {

        /**
         * The no-argument form gives a non-skippable Skip. Both Mapper functions use it for code
         * 4.
         */
        constructor() : this(false)

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<Skip> {
                override fun createFromSerializer(s: Serializer) = Skip(s.readBoolean())
                override fun newArray(size: Int) = arrayOfNulls<Skip>(size)
            }
        }
    }

    /**
     * Maps the numeric validation type to the matching phone validation state.
     */
    object Mapper {

        /**
         * Every state built here is skippable except Skip and Unknown. Codes 2, 3 and 5 differ
         * only in SkipBehaviour: LOGOUT, NOTHING and UNLINK. Example: validationType 3 gives
         * ConfirmPhone(NOTHING, phoneMask, sid, the exception's altSid, true).
         */
        fun fromException(e: AuthException.PhoneValidationRequiredException): VkValidatePhoneInfo {
            return when (e.validationType) {
                0 -> PhoneRequired(e.sid, true)
                1 -> Instant(e.phoneMask, e.sid, true)
                2 -> ConfirmPhone(
                    SkipBehaviour.LOGOUT,
                    e.phoneMask,
                    e.sid,
                    e.altSid,
                    true
                )
                3 -> ConfirmPhone(
                    SkipBehaviour.NOTHING,
                    e.phoneMask,
                    e.sid,
                    e.altSid,
                    true
                )
                4 -> Skip()
                5 -> ConfirmPhone(
                    SkipBehaviour.UNLINK,
                    e.phoneMask,
                    e.sid,
                    e.altSid,
                    true
                )
                else -> Unknown
            }
        }

        /**
         * Uses the same code table as fromException, but altSid is always null, and only Instant
         * (status 1) is skippable. Example: status 0 gives PhoneRequired(sid, false), while the
         * exception path gives PhoneRequired(sid, true).
         */
        fun fromResponse(response: VkAuthValidatePhoneCheckResponse): VkValidatePhoneInfo {
            val sid = response.sid
            val phoneMask = response.phoneMask
            return when (response.status) {
                0 -> PhoneRequired(sid, false)
                1 -> Instant(phoneMask, sid, true)
                2 -> ConfirmPhone(SkipBehaviour.LOGOUT, phoneMask, sid, null,false)
                3 -> ConfirmPhone(SkipBehaviour.NOTHING, phoneMask, sid, null, false)
                4 -> Skip()
                5 -> ConfirmPhone(SkipBehaviour.UNLINK, phoneMask, sid, null, false)
                else -> Unknown
            }
        }

    }

}
