/*
 * Checks that Serializer round-trips objects through an Android Parcel. Point writes its three
 * fields in a fixed order and its CREATOR reads them in that order. The first test writes two
 * Points with a null between them, rewinds the parcel and reads all three back in the same
 * sequence. Named does the same through its short-named overrides, driven by Parcelable's
 * writeToParcel and createFromParcel.
 */
package com.vk.core.serialize

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerializerTest {

    /**
     * The write order in serializeTo must match the read order in createFromSerializer; swapping
     * two calls would misread the stream. The nullable int has its own calls so both null and a
     * value survive.
     */
    data class Point(val x: Int, val label: String?, val weight: Int?) : Serializer.StreamParcelableAdapter() {
        override fun serializeTo(s: Serializer) {
            s.writeInt(x)
            s.writeString(label)
            s.writeNullableInt(weight)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Point> {
                override fun createFromSerializer(s: Serializer) = Point(s.readInt(), s.readString(), s.readNullableInt())
                override fun newArray(size: Int): Array<Point?> = arrayOfNulls(size)
            }
        }
    }

    @Test
    fun streamParcelableRoundTripsThroughAParcelWithNullsKept() {
        val parcel = Parcel.obtain()
        val out = Serializer.of(parcel)
        out.writeStreamParcelable(Point(3, null, 7))
        // The null must read back as null between the two Points without shifting the second one.
        out.writeStreamParcelable(null)
        out.writeParcelable(Point(1, "a", null))
        // Reading starts from the current position, so the parcel is rewound to 0 first.
        parcel.setDataPosition(0)

        val read = Serializer.of(parcel)
        assertEquals(Point(3, null, 7), read.readStreamParcelable<Point>(javaClass.classLoader))
        assertNull(read.readStreamParcelable<Point>(javaClass.classLoader))
        assertEquals(Point(1, "a", null), read.readParcelable<Point>(javaClass.classLoader))
        parcel.recycle()
    }

    /** Written and read under the other names its classes use. */
    class Named(val name: String?) : Serializer.StreamParcelableAdapter() {
        /**
         * The test below expects name to come back unchanged through CREATOR, whose a builds Named
         * from s.p(), so this write and that read must stay in step.
         */
        override fun s0(s: Serializer) = s.D(name)

        companion object {
            @JvmField
            val CREATOR = object : Serializer.c_2<Named> {
                override fun a(s: Serializer) = Named(s.p())
                override fun newArray(size: Int): Array<Named?> = arrayOfNulls(size)
            }
        }
    }

    @Test
    fun otherNamesOfWriterAndReaderHandOnToEachOther() {
        val parcel = Parcel.obtain()
        Named("n").writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was just written.
        parcel.setDataPosition(0)
        assertEquals("n", Named.CREATOR.createFromParcel(parcel)!!.name)
    }
}
