/*
 * Holds one game subscription's details and flattens them through the library Serializer.
 * writeToSerializer emits all sixteen fields in constructor order, and CREATOR reads them back by
 * position, so the two lists must change together. Times are kept as Long and the numeric fields
 * as Int.
 */
package com.vk.superapp.api.dto.app

import com.vk.core.serialize.Serializer

class GameSubscription(
    val id: Int,
    val title: String,
    val description: String,
    val period: Int,
    val price: Int,
    val startTime: Long,
    val endTime: Long,
    val createdAt: Long,
    val imageUrl: String,
    val url: String,
    val currency: String,
    val expiresAt: Long,
    val renewalTime: Long,
    val status: Int,
    val autoRenew: Boolean,
    val isActive: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The order of these writes is the stream format: inserting or moving one write shifts every
     * later read in CREATOR.
     */
    override fun writeToSerializer(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeString(title)
        serializer.writeString(description)
        serializer.writeInt(period)
        serializer.writeInt(price)
        serializer.writeLong(startTime)
        serializer.writeLong(endTime)
        serializer.writeLong(createdAt)
        serializer.writeString(imageUrl)
        serializer.writeString(url)
        serializer.writeString(currency)
        serializer.writeLong(expiresAt)
        serializer.writeLong(renewalTime)
        serializer.writeInt(status)
        // Booleans are written as one byte, 1 for true and 0 for false, and are read back with
        // readBoolean in the same two positions.
        serializer.writeByte(if (autoRenew) 1 else 0)
        serializer.writeByte(if (isActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GameSubscription>{
            // Each readString result is asserted non-null, so a stream holding a null for any of
            // the five string fields throws instead of building a subscription.
            override fun createFromSerializer(serializer: com.vk.core.serialize.Serializer): GameSubscription =
                GameSubscription(
                    serializer.readInt(),
                    serializer.readString()!!,
                    serializer.readString()!!,
                    serializer.readInt(),
                    serializer.readInt(),
                    serializer.readLong(),
                    serializer.readLong(),
                    serializer.readLong(),
                    serializer.readString()!!,
                    serializer.readString()!!,
                    serializer.readString()!!,
                    serializer.readLong(),
                    serializer.readLong(),
                    serializer.readInt(),
                    serializer.readBoolean(),
                    serializer.readBoolean(),
                )

            override fun newArray(size: Int): Array<GameSubscription?> =
                arrayOfNulls(size)
        }
    }
}
