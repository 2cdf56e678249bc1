package androidx.compose.foundation.text

import android.os.Parcelable
import com.vk.core.serialize.Serializer

/**
 * The serializer helper the stream readers call: read(type, s) reads back an object that
 * was written with writeParcelable or writeStreamParcelable (both put the class name and then the
 * fields), loading its class with the loader of [type].
 */
object ParcelableReader {
    @JvmStatic
    fun read(type: Class<*>, s: Serializer): Parcelable? = s.readParcelable<Parcelable>(type.classLoader)
}
