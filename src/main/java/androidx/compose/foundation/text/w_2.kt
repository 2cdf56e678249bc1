package androidx.compose.foundation.text

import android.os.Parcelable
import com.vk.core.serialize.Serializer

/**
 * The short-named serializer helper the stream readers call: b(type, s) reads back an object that
 * was written with writeParcelable or writeStreamParcelable (both put the class name and then the
 * fields), loading its class with the loader of [type].
 */
object w_2 {
    @JvmStatic
    fun b(type: Class<*>, s: Serializer): Parcelable? = s.readParcelable<Parcelable>(type.classLoader)
}
