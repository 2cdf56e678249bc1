package com.vk.silentauth.client

import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The accounts that trusted provider apps on the device offer for sign-in without a password.
 */
interface SilentAuthInfoProvider {

    /** Where the trusted provider services are looked up. */
    fun getClient(): ConfigurableInfoProvider

    /** The accounts of the last load, or null before any load finished. */
    fun getSilentAuthInfos(): List<SilentAuthInfo>?

    /** Asks every trusted provider on the calling thread, keeps and returns the merged accounts. */
    fun fetchSilentAuthInfos(): List<SilentAuthInfo>

    /** Loads in the background; [onLoaded] gets true with the accounts kept, false on a failure. */
    fun loadSilentAuthInfos(onLoaded: (Boolean) -> Unit): Disposable

    /** Hands the tokens the server issued back to the providers they belong to. */
    fun updateProviderTokens(tokens: List<ProviderToken>)

    object Factory {
        /** The provider's accounts, asked for on the calling thread. */
        @JvmStatic
        fun create(provider: SilentAuthInfoProvider): List<SilentAuthInfo> = provider.fetchSilentAuthInfos()
    }
}
