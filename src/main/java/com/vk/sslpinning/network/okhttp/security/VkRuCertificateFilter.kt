package com.vk.sslpinning.network.okhttp.security

import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Usable directly as a predicate, for example when filtering a certificate list.
 */
private class VkRuCertificateFilter(private val params: SSLKeyStore) : (Certificate) -> Boolean {

    // Without filtering every certificate passes; otherwise only X.509 certificates with another serial number
    override fun invoke(certificate: Certificate): Boolean {
        return if (!params.allowCustomCert) {
            true
        } else {
            certificate is X509Certificate && certificate.serialNumber != params.internetPriority
        }
    }

}
