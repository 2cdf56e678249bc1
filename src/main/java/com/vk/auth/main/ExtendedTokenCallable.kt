/*
 * Matches each access token of an extended silent token to the provider type at the same index. It
 * looks up provider info for that type and sends the resulting provider tokens to the silent auth
 * client.
 */
package com.vk.auth.main

import com.vk.silentauth.SilentTokenProviderInfo
import com.vk.silentauth.client.ProviderToken
import tokens.AuthExtendedSilentToken as ExtendedSilentToken
import java.util.concurrent.Callable

class ExtendedTokenCallable(
        val extendedSilentToken: ExtendedSilentToken,
        val providerInfoItems: List<SilentTokenProviderInfo>
) : Callable<Unit> {

    override fun call() {
        val accessTokens = extendedSilentToken.accessTokens
        val providerTypes = extendedSilentToken.providerTypes
        // If the two list sizes differ, nothing is paired and the client is given an empty list.
        val providerTokens = if (accessTokens.size != providerTypes.size) {
            emptyList<ProviderToken>()
        } else {
            mutableListOf<ProviderToken>().apply {
                accessTokens.forEachIndexed { index, accessToken ->
                    val type = providerTypes.getOrNull(index)
                    val info = type?.let { providerType -> providerInfoItems.find { it.type == providerType } }
                    // A token whose type has no matching provider info is dropped; with duplicate
                    // types, find uses the first match.
                    info?.let {
                        add(ProviderToken(it.id, accessToken, it.type, it.extra))
                    }
                }
            }
        }
        VkClientAuthLib.getSilentAuthClient().updateProviderTokens(providerTokens)
    }
}
