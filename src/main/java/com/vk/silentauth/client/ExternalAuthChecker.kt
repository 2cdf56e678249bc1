package com.vk.silentauth.client

/**
 * Tells whether a provider app that can sign the user in is installed.
 */
interface ExternalAuthChecker {
    fun isProviderInstalled(provider: String): Boolean
}
