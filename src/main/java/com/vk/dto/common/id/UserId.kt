/*
 * Wraps a numeric user id as a Parcelable value and converts it to and from JSON with Gson.
 * Parceling writes and reads exactly one long, so the Parcel constructor and CREATOR must stay in
 * step with writeToParcel. The nested adapter either passes the number through unchanged or, in
 * owner mode, removes an offset of Int.MAX_VALUE on read and adds it back on write.
 */
package com.vk.dto.common.id

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.math.abs

data class UserId(
    val value: Long,
) : Parcelable {
    /**
     * Reads the single long written by writeToParcel; adding fields means changing both in the
     * same order.
     */
    constructor(parcel: Parcel) : this(parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints only the raw number, so UserId(42) prints 42 rather than the data-class form.
     */
    override fun toString() = value.toString()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserId> = object : Parcelable.Creator<UserId> {
            override fun createFromParcel(parcel: Parcel): UserId {
                return UserId(parcel)
            }

            override fun newArray(size: Int): Array<UserId?> {
                return arrayOfNulls(size)
            }
        }

        // The zero id, which isNotDefault treats as unset.
        @JvmField
        val DEFAULT = UserId(0)
    }

    /**
     * ownerMode is fixed per adapter instance, so owner-encoded fields and plain fields need
     * separate adapters.
     */
    class UserIdAdapter(
        private val ownerMode: Boolean,
    ) : JsonDeserializer<UserId>, JsonSerializer<UserId> {

        /**
         * A JSON null yields a null UserId; any other element is read with asLong.
         */
        override fun deserialize(element: JsonElement, type: Type?, context: JsonDeserializationContext?): UserId? {
            return when (element) {
                is JsonNull -> null
                else        -> {
                    var value = element.asLong
                    // In owner mode ids are shifted away from zero by Int.MAX_VALUE, keeping their sign
                    if (ownerMode) {
                        val isNegative = value < 0
                        val abs = abs(value)
                        // Example: -2147483657 has abs 2147483657, and subtracting 2147483647
                        // gives 10, which is negated to -10. An input of exactly Int.MAX_VALUE
                        // maps to 0.
                        if (abs >= Int.MAX_VALUE) {
                            value = abs - Int.MAX_VALUE
                            if (isNegative) {
                                value = -value
                            }
                        } else {
                            // Magnitudes below Int.MAX_VALUE, such as 5, throw
                            // IllegalStateException through error().
                            error("abs of owner id should be >= MAX_INT")
                        }
                    }
                    UserId(value)
                }
            }
        }

        override fun serialize(userId: UserId?, type: Type?, context: JsonSerializationContext?): JsonElement {
            // A null UserId serializes as -1 and never gets the owner offset.
            var value = userId?.value ?: -1L
            if (ownerMode && userId != null) {
                // Inverse of deserialize: 10 becomes 2147483657, -10 becomes -2147483657, and 0
                // becomes Int.MAX_VALUE.
                value = if (value < 0) value - Int.MAX_VALUE else value + Int.MAX_VALUE
            }
            return JsonPrimitive(value)
        }
    }
}
