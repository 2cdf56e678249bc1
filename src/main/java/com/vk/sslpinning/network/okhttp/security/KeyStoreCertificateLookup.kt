/*
 * Adapts a KeyStore to a function from alias to certificate. getCertificate returns null when no
 * entry has that alias.
 */
package com.vk.sslpinning.network.okhttp.security

import java.security.KeyStore
import java.security.cert.Certificate

private class KeyStoreCertificateLookup(private val keyStore: KeyStore) : (String) -> Certificate? {
    override fun invoke(alias: String): Certificate? {
        return keyStore.getCertificate(alias)
    }
}
