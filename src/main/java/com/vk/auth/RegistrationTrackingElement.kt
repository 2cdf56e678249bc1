/*
 * Parcelable pair of a registration tracking element name and its string value. It is compared and
 * hashed by both fields and written to and read from a Serializer in a fixed order.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer
import com.vk.registration.funnels.TrackingElement

class RegistrationTrackingElement(
    val name: TrackingElement.Registration,
    val value: String
) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationTrackingElement) return false
        val otherName = other.name
        if (name != otherName) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields so equal elements hash alike: an element is equal to another
        // exactly when name and value match.
        return name.hashCode() * 31 + value.hashCode()
    }

    override fun writeToParcel(serializer: Serializer) {
        // The name is stored as its enum ordinal, so reordering TrackingElement.Registration
        // constants changes which name earlier data decodes to.
        serializer.writeInt(name.ordinal)
        serializer.writeString(value)
    }

    override fun toString(): String {
        return "RegistrationTrackingElement(name=" + name + ", value=" + value + ")"
    }

    companion object {

        @kotlin.jvm.JvmField
        val CREATOR: Serializer.Creator<RegistrationTrackingElement> =
            object : Serializer.Creator<RegistrationTrackingElement> {
                override fun create(serializer: Serializer): RegistrationTrackingElement {
                    // Reads in the same order as writeToParcel: ordinal first, then value. An
                    // ordinal outside the enum throws, and a null string fails the non-null
                    // assertion.
                    return RegistrationTrackingElement(
                        TrackingElement.Registration.values()[serializer.readInt()],
                        serializer.readString()!!
                    )
                }

                override fun newArray(i: Int): Array<RegistrationTrackingElement?> {
                    return arrayOfNulls(i)
                }
            }
    }

}
