package com.vk.sslpinning.api

import com.vk.sslpinning.network.okhttp.security.CertificateStore
import trustmanager.CertificateTrustManager

class DefaultSSLTrustManagerProvider {

    private var initialized = false
    private lateinit var certificateStore: CertificateStore
    /**
     * Built once on first access; certificateStore must be assigned first, or lateinit throws.
     */
    private val trustManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CertificateTrustManager(certificateStore)
    }

}
