package com.vk.silentauth.client

/**
 * Decides which trusted provider packages may be asked for accounts.
 */
fun interface ProviderFilter {
    fun isAllowed(packageName: String): Boolean

    /** Allows every package. */
    object Default : ProviderFilter {
        override fun isAllowed(packageName: String): Boolean = true
    }
}
