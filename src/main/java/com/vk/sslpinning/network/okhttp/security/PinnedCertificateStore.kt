package com.vk.sslpinning.network.okhttp.security

import java.security.cert.X509Certificate

/**
 * The certificate store of the API client: the pinned certificates of [pinning] when pinning is
 * on, none otherwise.
 */
class PinnedCertificateStore(private val pinning: PinnedCertificates, private val enabled: Boolean) : CertificateStore {
    override fun getCertificates(): Collection<X509Certificate> =
        if (enabled) pinning.certificates else emptyList()
}
