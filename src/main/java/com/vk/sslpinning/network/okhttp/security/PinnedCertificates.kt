package com.vk.sslpinning.network.okhttp.security

import android.content.Context
import java.security.cert.X509Certificate

/**
 * The pinned certificates of the API host and the state of their loading. The app ships no
 * pinned certificate file, so loading ends at once with an empty set; listeners added while
 * loading is pending are told when it ends ([Listener.onLoaded]) or fails ([Listener.onError]).
 */
class PinnedCertificates(context: Context, val isMainHost: Boolean) {

    /** Told when loading ends. */
    interface Listener {
        fun onLoaded()
        fun onError(e: Throwable)
    }

    /** The loading state: pending ([Pending]), done ([Loaded]) or failed with [Failed.error]. */
    sealed class State {
        object Pending : State()
        object Loaded : State()
        class Failed(val error: Throwable) : State()
    }

    /** Listeners waiting while loading is pending. */
    val listeners: MutableList<Listener> = ArrayList()

    /** The certificates loaded. */
    @Volatile
    var certificates: Collection<X509Certificate> = emptyList()
        private set

    /** The current state; also the lock callers take to read it and add a listener. */
    @Volatile
    var state: State = State.Pending
        private set

    init {
        finish(emptyList(), null)
    }

    private fun finish(loaded: Collection<X509Certificate>, error: Throwable?) {
        val waiting: List<Listener>
        synchronized(state) {
            certificates = loaded
            state = if (error == null) State.Loaded else State.Failed(error)
            waiting = ArrayList(listeners)
            listeners.clear()
        }
        waiting.forEach { if (error == null) it.onLoaded() else it.onError(error) }
    }
}
