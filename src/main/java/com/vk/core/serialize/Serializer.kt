package com.vk.core.serialize

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Writes and reads objects field by field, in order, over a Parcel. Classes that extend
 * StreamParcelableAdapter become Parcelable by writing themselves here (serializeTo) and reading
 * back in their Creator (createFromSerializer).
 */
abstract class Serializer {

    /**
     * An object that writes its fields, in a fixed order, to a serializer, and so is Parcelable.
     * The writer is found under any of the names its classes override: each name hands on to the next.
     */
    interface StreamParcelable : Parcelable {
        fun serializeTo(s: Serializer) = writeToSerializer(s)

        fun writeToSerializer(s: Serializer) = serialize(s)

        fun serialize(s: Serializer) = s0(s)

        fun s0(s: Serializer) = writeToParcel(s)

        fun writeToParcel(s: Serializer): Unit = throw IllegalStateException("${javaClass.name} writes no fields")

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = serializeTo(of(dest))
    }

    /** A StreamParcelable written as a class. */
    abstract class StreamParcelableAdapter : StreamParcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = serializeTo(of(dest))
    }

    /**
     * Builds objects back from what serializeTo wrote. The reader is found under any of the names its
     * classes override: each name hands on to the next.
     */
    interface Creator<T> : Parcelable.Creator<T> {
        fun createFromSerializer(s: Serializer): T? = create(s)

        fun create(s: Serializer): T? = read(s)

        fun read(s: Serializer): T? = a(s)

        fun a(s: Serializer): T? = throw IllegalStateException("${javaClass.name} reads no fields")

        override fun createFromParcel(source: Parcel): T? = createFromSerializer(of(source))
    }

    /** The Creator under its short name. */
    interface c_2<T> : Creator<T>

    /** The Creator under a second name its callers use. */
    interface LibraryUpdateScreenEvent<T> : Creator<T>

    /** A Creator written as a class. */
    abstract class StreamCreator<T> : Creator<T>

    abstract fun writeString(value: String?)
    abstract fun readString(): String?
    abstract fun writeByte(value: Byte)
    abstract fun readByte(): Byte
    abstract fun writeInt(value: Int)
    abstract fun readInt(): Int
    abstract fun writeLong(value: Long)
    abstract fun readLong(): Long
    abstract fun writeFloat(value: Float)
    abstract fun readFloat(): Float
    abstract fun writeDouble(value: Double)
    abstract fun readDouble(): Double
    abstract fun writeParcelable(value: Parcelable?)
    abstract fun <T : Parcelable> readParcelable(loader: ClassLoader?): T?
    abstract fun writeBundle(value: Bundle?)
    abstract fun readBundle(loader: ClassLoader?): Bundle?
    abstract fun writeSerializable(value: Serializable?)
    abstract fun readSerializable(): Serializable?
    abstract fun writeList(value: List<*>?)
    abstract fun <T> readList(loader: ClassLoader?): ArrayList<T>?

    /** writeString under its short name. */
    fun D(value: String?) = writeString(value)

    /** readString under its short name. */
    fun p(): String? = readString()

    fun <T> readArrayList(loader: ClassLoader?): ArrayList<T>? = readList(loader)

    fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

    fun readBoolean(): Boolean = readByte() != 0.toByte()

    fun writeNullableInt(value: Int?) {
        writeBoolean(value != null)
        if (value != null) writeInt(value)
    }

    fun readNullableInt(): Int? = if (readBoolean()) readInt() else null

    fun writeInteger(value: Int?) = writeNullableInt(value)

    fun readInteger(): Int? = readNullableInt()

    fun writeNullableLong(value: Long?) {
        writeBoolean(value != null)
        if (value != null) writeLong(value)
    }

    fun readNullableLong(): Long? = if (readBoolean()) readLong() else null

    fun writeNullableList(value: List<*>?) = writeList(value)

    fun <T> readNullableList(loader: ClassLoader?): ArrayList<T>? = readList(loader)

    /** Writes the object's class name and then its fields, or a null marker. */
    fun writeStreamParcelable(value: StreamParcelable?) {
        writeString(value?.javaClass?.name)
        value?.serializeTo(this)
    }

    /** Reads what writeStreamParcelable wrote, through the class's static CREATOR. */
    fun <T : StreamParcelable> readStreamParcelable(loader: ClassLoader?): T? {
        val name = readString() ?: return null
        val type = Class.forName(name, true, loader ?: javaClass.classLoader)
        @Suppress("UNCHECKED_CAST")
        val creator = type.getField("CREATOR").get(null) as Creator<T>
        return creator.createFromSerializer(this)
    }

    private class ParcelSerializer(private val parcel: Parcel) : Serializer() {
        override fun writeString(value: String?) = parcel.writeString(value)
        override fun readString(): String? = parcel.readString()
        override fun writeByte(value: Byte) = parcel.writeByte(value)
        override fun readByte(): Byte = parcel.readByte()
        override fun writeInt(value: Int) = parcel.writeInt(value)
        override fun readInt(): Int = parcel.readInt()
        override fun writeLong(value: Long) = parcel.writeLong(value)
        override fun readLong(): Long = parcel.readLong()
        override fun writeFloat(value: Float) = parcel.writeFloat(value)
        override fun readFloat(): Float = parcel.readFloat()
        override fun writeDouble(value: Double) = parcel.writeDouble(value)
        override fun readDouble(): Double = parcel.readDouble()
        override fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)

        @Suppress("DEPRECATION")
        override fun <T : Parcelable> readParcelable(loader: ClassLoader?): T? = parcel.readParcelable(loader)
        override fun writeBundle(value: Bundle?) = parcel.writeBundle(value)
        override fun readBundle(loader: ClassLoader?): Bundle? = parcel.readBundle(loader)
        override fun writeSerializable(value: Serializable?) = parcel.writeSerializable(value)

        @Suppress("DEPRECATION")
        override fun readSerializable(): Serializable? = parcel.readSerializable()
        override fun writeList(value: List<*>?) = parcel.writeList(value)

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun <T> readList(loader: ClassLoader?): ArrayList<T>? = parcel.readArrayList(loader) as ArrayList<T>?
    }

    companion object {
        /** A serializer that writes to and reads from the parcel. */
        @JvmStatic
        fun of(parcel: Parcel): Serializer = ParcelSerializer(parcel)
    }
}
