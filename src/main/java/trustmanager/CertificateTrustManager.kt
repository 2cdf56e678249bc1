/*
 * Checks TLS chains with the platform's default trust manager and, when that rejects a server
 * chain, accepts it anyway if its first certificate equals one of the store's certificates; client
 * chains get no such fallback. Accepted issuers combine both sources, and a wraps this class in a
 * socket factory.
 */
package trustmanager

import com.vk.sslpinning.network.okhttp.security.CertificateStore
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the system trusts, and else a server chain whose leaf is one of the store's pinned
 * certificates.
 */
class CertificateTrustManager(private val store: CertificateStore) : X509TrustManager {

    /**
     * Created on first use; a null key store makes the factory load the system's default trusted
     * roots.
     */
    private val system: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        system.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            system.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // An empty chain or an unpinned leaf rethrows the platform's original exception.
            val leaf = chain.firstOrNull() ?: throw e
            if (store.getCertificates().none { it == leaf }) throw e
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        system.acceptedIssuers + store.getCertificates()

    /** A socket factory whose connections trust what this trust manager trusts. */
    val a: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(this@CertificateTrustManager), null) }.socketFactory
    }
}
