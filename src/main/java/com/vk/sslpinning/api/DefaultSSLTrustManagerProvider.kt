package com.vk.sslpinning.api

import com.vk.sslpinning.network.okhttp.security.CertificateStore
import trustmanager.CertificateTrustManager

class DefaultSSLTrustManagerProvider {

    private var initialized = false
    lateinit var certificateStore: CertificateStore
    /**
     * Built once on first access; certificateStore must be assigned first, or lateinit throws.
     */
    private val trustManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CertificateTrustManager(certificateStore)
    }
    private val trustManager by trustManagerLazy

    /** Whether the store was set up, so that the trust manager may be built. */
    var b: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }

    /** The trust manager, built on first read. */
    val c: Lazy<CertificateTrustManager> get() = trustManagerLazy

}
