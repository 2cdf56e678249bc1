package com.vk.core.utils.newtork

/**
 * What the device's network connection is like.
 */
class ConnectionState private constructor() {
    sealed class NetworkResult {
        object Connected : NetworkResult()
        object Disconnected : NetworkResult()
    }
}
