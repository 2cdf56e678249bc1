/*
 * Keeps a provider of OkHttpClient; the holder never invokes it, so callers get the client through
 * clientProvider.
 */
package api.client

import core.provider2.Function0
import okhttp3.OkHttpClient

class OkHttpClientHolder(
    okhttpClientProvider: Function0<OkHttpClient>
) {
    val clientProvider: Function0<OkHttpClient>

    init {
        this.clientProvider = okhttpClientProvider
    }
}
