package com.vk.sslpinning.network.okhttp.security

import java.security.cert.X509Certificate

/**
 * The pinned certificates a trust manager accepts beside the system's roots.
 */
interface CertificateStore {
    fun getCertificates(): Collection<X509Certificate>
}
