package com.vk.silentauth.client

/** A token the server issued for one provider account, handed back to that provider. */
data class ProviderToken(
    val providerId: String?,
    val accessToken: String,
    val providerType: String?,
    val extra: String?
)
