package com.vk.auth.oauth.vk

import android.net.Uri

/** Addresses of the outside sign-in providers. */
object VkOAuthUrls {

    /**
     * The address a provider app opens to sign the user in: its own scheme, built from its
     * package name, so only that app resolves it.
     */
    @JvmStatic
    fun getProviderUri(providerPackage: String): Uri =
        Uri.Builder().scheme("vkauth-" + providerPackage.replace('_', '-')).authority("authorize").build()
}
