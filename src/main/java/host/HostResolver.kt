/*
 * Tracks the old and actual API hosts and rewrites each request host inside an OkHttp interceptor
 * chain. init must run before setHost or resolveHost, since all three read or write the lateinit
 * fields. Each method is synchronized on the object, so the old and actual hosts change together.
 */
package host

import com.vk.superapp.core.utils.WebLogger
import okhttp3.CacheControl
import okhttp3.Interceptor.Chain as InterceptorChain
import okhttp3.Request

object HostResolver {
    @Volatile
    lateinit var oldVkHost: String

    @Volatile
    lateinit var actualVkHost: String

    lateinit var updateHostListener: (String) -> Unit

    /** Starts at host; listener hears each actual host fetched later. */
    @Synchronized
    fun init(host: String, listener: (String) -> Unit) {
        oldVkHost = host
        actualVkHost = host
        updateHostListener = listener
    }

    /** The host in use changes; requests to the previous one are rewritten to it. */
    @Synchronized
    fun setHost(host: String) {
        oldVkHost = actualVkHost
        actualVkHost = host
    }

    @Synchronized
    fun resolveHost(chain: InterceptorChain): String {
        var host = chain.request().url.host

        // Only a request already aimed at the actual host triggers a network-only fetch of the
        // host file; on a failed response the hosts stay as they were.
        if (host.contains(actualVkHost, false)) {
            val newHostRequest = Request.Builder()
            newHostRequest.url("https://vk.ru/domain.txt")
            newHostRequest.cacheControl(CacheControl.FORCE_NETWORK)
            newHostRequest.method("GET", null)
            val response = chain.proceed(newHostRequest.build())
            if (response.isSuccessful) {
                // After the trailing newline is trimmed, the previous actual host becomes the old
                // one, so the replace below maps it.
                var s = response.body!!.string()
                s = s.removeSuffix("\n")
                oldVkHost = actualVkHost
                actualVkHost = s
                updateHostListener.invoke(s)
                WebLogger.a("Load actual host: $actualVkHost")
            } else {
                response.close()
            }
        } else {
            WebLogger.a("Use saved actual host: $actualVkHost")
        }
        // Example: with old host a.com and actual host b.com, api.a.com becomes api.b.com. When
        // both hosts are equal, the host is returned unchanged.
        host = host.replace(oldVkHost, actualVkHost)

        return host
    }
}
