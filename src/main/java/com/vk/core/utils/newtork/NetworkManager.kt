package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's network state, read from the system when asked. Unknown (null) until [init] has
 * been given a context.
 */
object NetworkManager {

    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    val stateEmitter: StateEmitter = StateEmitter()

    class StateEmitter internal constructor() {
        /** Connected when the active network reaches the internet, else Disconnected. */
        fun currentState(): ConnectionState.NetworkResult? {
            val ctx = context ?: return null
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                ConnectionState.NetworkResult.Connected
            } else {
                ConnectionState.NetworkResult.Disconnected
            }
        }
    }
}
