package com.vk.sslpinning.network.okhttp.security

import android.content.Context
import java.security.cert.X509Certificate

/**
 * The pinned certificates of the API host and the state of their loading. The app ships no
 * pinned certificate file, so loading ends at once with an empty set; listeners added while
 * loading is pending are told when it ends ([b_2.a]) or fails ([b_2.b]).
 */
class c_2(context: Context, val isMainHost: Boolean) {

    /** Told when loading ends. */
    interface b_2 {
        fun a()
        fun b(e: Throwable)
    }

    /** The loading state: pending ([c_3]), done ([b_2]) or failed with [a_3.a]. */
    sealed class a_2 {
        object c_3 : a_2()
        object b_2 : a_2()
        class a_3(val a: Throwable) : a_2()
    }

    /** Listeners waiting while loading is pending. */
    val c: MutableList<b_2> = ArrayList()

    /** The certificates loaded. */
    @Volatile
    var certificates: Collection<X509Certificate> = emptyList()
        private set

    /** The current state; also the lock callers take to read it and add a listener. */
    @Volatile
    var g: a_2 = a_2.c_3
        private set

    init {
        finish(emptyList(), null)
    }

    private fun finish(loaded: Collection<X509Certificate>, error: Throwable?) {
        val waiting: List<b_2>
        synchronized(g) {
            certificates = loaded
            g = if (error == null) a_2.b_2 else a_2.a_3(error)
            waiting = ArrayList(c)
            c.clear()
        }
        waiting.forEach { if (error == null) it.a() else it.b(error) }
    }
}
