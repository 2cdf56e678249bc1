/*
 * Retries an OkHttp request once against another host when the first attempt fails. The failure
 * must be an unknown host, a SocketException with message "Connection reset", or a TLS handshake
 * error. The retry happens only when NetworkManager reports Disconnected and the injected
 * predicate returns false. Otherwise the original exception is rethrown. A failing retry is logged
 * and its own exception is rethrown.
 */
package app.network.interceptors

import com.vk.core.utils.newtork.ConnectionState
import com.vk.core.utils.newtork.NetworkManager
import com.vk.log.L
import com.vk.superapp.core.utils.WebLogger
import host.HostResolver
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HostFallbackInterceptor(private val isNeedIgnoreHostFromDomain: Function0<Boolean>) : Interceptor {
    /**
     * Only the host is replaced; scheme, port, path, query, headers and body carry over from the
     * original request.
     */
    private fun withUrl(originalRequest: Request, host: String): Request {
        val newRequest = originalRequest.newBuilder()
            .url(
                originalRequest.url.newBuilder()
                    .host(host)
                    .build()
            )
            .build()
        WebLogger.debug("Url changed: " + originalRequest.url + " -> " + newRequest.url)
        return newRequest
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return try {
            chain.proceed(originalRequest)
        } catch (e: Exception) {
            // && binds tighter than ||, so the message check applies only to SocketException.
            if (e is UnknownHostException || e is SocketException && e.message == "Connection reset" || e is SSLHandshakeException) {
                val emitterStatus = NetworkManager.stateEmitter.currentState()
                L.debug("Current emitter status = " + emitterStatus?.javaClass?.simpleName)
                // Any other state, including a null current state, rethrows the first failure
                // without retrying.
                if (emitterStatus != ConnectionState.NetworkResult.Disconnected) {
                    throw e
                } else {
                    if (isNeedIgnoreHostFromDomain.invoke()) {
                        throw e
                    }
                    // Retry the same request against a host picked by the resolver
                    try {
                        val host = HostResolver.resolveHost(chain)
                        val request = withUrl(originalRequest, host)
                        return chain.proceed(request)
                    } catch (e: Exception) {
                        WebLogger.debug("Error in $originalRequest")
                        throw e
                    }
                }
            } else {
                throw e
            }
        }
    }
}
