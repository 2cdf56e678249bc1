/*
 * Holds the data for the profile entry step: which fields are needed and whether they can be
 * edited. It provides value equality and stream serialization. serializeTo writes the name type's
 * enum name and then the four flags as bytes. CREATOR reads them back in the same order, so the
 * two must change together.
 */
package com.vk.auth.screendata

import com.vk.auth.entername.RequiredNameType
import com.vk.core.serialize.Serializer
import java.util.Locale

class EnterProfileScreenData(
    val requiredNameType: RequiredNameType,
    val needGender: Boolean,
    val needBirthday: Boolean,
    val isAdditionalSignUp: Boolean,
    val areFieldsEditable: Boolean
) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterProfileScreenData) return false

        return when {
            (this.requiredNameType != other.requiredNameType) -> false
            (this.needGender != other.needGender) -> false
            (this.needBirthday != other.needBirthday) -> false
            (this.isAdditionalSignUp != other.isAdditionalSignUp) -> false
            else -> this.areFieldsEditable == other.areFieldsEditable
        }
    }

    /**
     * The hash covers the same five fields as equals. For example, with only needGender true the
     * result is 29791 * (31 * h + 1), where h is the enum's hash.
     */
    override fun hashCode(): Int {
        var result = requiredNameType.hashCode()
        result = 31 * result + (if (needGender) 1 else 0)
        result = 31 * result + (if (needBirthday) 1 else 0)
        result = 31 * result + (if (isAdditionalSignUp) 1 else 0)
        result = 31 * result + (if (areFieldsEditable) 1 else 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(requiredNameType.name)
        // Each flag is written as a byte of 1 or 0 and read back below with readBoolean.
        s.writeByte((if (needGender) 1 else 0).toByte())
        s.writeByte((if (needBirthday) 1 else 0).toByte())
        s.writeByte((if (isAdditionalSignUp) 1 else 0).toByte())
        s.writeByte((if (areFieldsEditable) 1 else 0).toByte())
    }

    override fun toString(): String =
        "EnterProfileScreenData(requiredNameType=$requiredNameType, needGender=$needGender, " +
            "needBirthday=$needBirthday, isAdditionalSignUp=$isAdditionalSignUp, " +
            "areFieldsEditable=$areFieldsEditable)"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<EnterProfileScreenData> =
            object : Serializer.Creator<EnterProfileScreenData> {
                // The stored name is uppercased with Locale.US before valueOf, so a lowercase name
                // still resolves regardless of the device locale. A missing or unknown name
                // becomes null, and the !! then throws a NullPointerException.
                override fun read(s: Serializer): EnterProfileScreenData =
                    EnterProfileScreenData(
                        requiredNameType = s.readString()?.let { name ->
                            try {
                                RequiredNameType.valueOf(name.uppercase(Locale.US))
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        }!!,
                        needGender = s.readBoolean(),
                        needBirthday = s.readBoolean(),
                        isAdditionalSignUp = s.readBoolean(),
                        areFieldsEditable = s.readBoolean()
                    )

                override fun newArray(i: Int): Array<EnterProfileScreenData?> =
                    arrayOfNulls(i)
            }
    }
}
