/*
 * Represents a validation screen to route to, carrying a sid, editable and resendable flags and an
 * optional VkAuthValidatePhoneResult, as states written to and read from a Serializer stream. The
 * base serializeTo writes the shared fields, and EnterSmsCode appends phoneMask after them, so
 * each CREATOR reads the base fields first and then its own.
 */
package com.vk.auth.validation

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

sealed class VkValidateRouterInfo(
    val sid: String,
    val editable: Boolean,
    val resendable: Boolean,
    val validateResult: VkAuthValidatePhoneResult?
) : Serializer.StreamParcelableAdapter() {

    /**
     * The layout is sid, an editable byte (1 or 0), a resendable byte, then validateResult, which
     * may be null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
        s.writeByte((if (editable) 1 else 0).toByte())
        s.writeByte((if (resendable) 1 else 0).toByte())
        s.writeParcelable(validateResult)
    }

    class EnterPhone(
        sid: String,
        editable: Boolean,
        resendable: Boolean,
        validateResult: VkAuthValidatePhoneResult?
    ) : VkValidateRouterInfo(sid, editable, resendable, validateResult) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<EnterPhone> {
                override fun createFromSerializer(s: Serializer) = EnterPhone(
                    sid = s.readString()!!,
                    editable = s.readBoolean(),
                    resendable = s.readBoolean(),
                    validateResult = s.readParcelable(VkAuthValidatePhoneResult::class.java.classLoader)
                )

                override fun newArray(size: Int) = arrayOfNulls<EnterPhone>(size)
            }
        }
    }

    class EnterSmsCode(
        sid: String,
        editable: Boolean,
        resendable: Boolean,
        validateResult: VkAuthValidatePhoneResult?,
        val phoneMask: String
    ) : VkValidateRouterInfo(sid, editable, resendable, validateResult) {

        /**
         * Convenience constructor for callers with no validate result; it passes null for
         * validateResult.
         */
        constructor(
            sid: String,
            editable: Boolean,
            resendable: Boolean,
            phoneMask: String
        ) : this(sid, editable, resendable, validateResult = null, phoneMask)

        /**
         * super goes first so that phoneMask comes after all base fields, matching the read order
         * in createFromSerializer.
         */
        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeString(phoneMask)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.LibraryUpdateScreenEvent<EnterSmsCode> {
                // Reads sid, both flags, validateResult and then phoneMask, in the order
                // serializeTo wrote them. The !! on phoneMask expects the non-null value written
                // there.
                override fun createFromSerializer(s: Serializer) = EnterSmsCode(
                    sid = s.readString()!!,
                    editable = s.readBoolean(),
                    resendable = s.readBoolean(),
                    validateResult = s.readParcelable(VkAuthValidatePhoneResult::class.java.classLoader),
                    phoneMask = s.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<EnterSmsCode>(size)
            }
        }
    }
}
