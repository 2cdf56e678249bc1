package com.vk.silentauth.client

/**
 * Tells whether a provider app that can sign the user in is installed.
 */
interface ExternalAuthChecker {
    fun isProviderInstalled(provider: String): Boolean

    /** Used when no outside sign-in method is set: no provider counts as installed. */
    object Disabled : ExternalAuthChecker {
        override fun isProviderInstalled(provider: String): Boolean = false
    }
}
