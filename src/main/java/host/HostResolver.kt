package host

import com.vk.superapp.core.utils.WebLogger
import network.InterceptorChain
import okhttp3.c_2
import okhttp3.t_2

object HostResolver {
    @Volatile
    lateinit var oldVkHost: String

    @Volatile
    lateinit var actualVkHost: String

    lateinit var updateHostListener: (String) -> Unit

    /**
     * oldVkHost, actualVkHost and updateHostListener must be set before the first call, or access
     * throws.
     */
    @Synchronized
    fun resolveHost(chain: InterceptorChain): String {
        var host = chain.request.a_5.d

        // A request to the current actual host refetches it. Other requests only swap oldVkHost
        // for the saved host.
        if (host.contains(actualVkHost, false)) {
            val newHostRequest = t_2.a_2()
            newHostRequest.h("https://vk.ru/domain.txt")
            newHostRequest.c(c_2.n)
            newHostRequest.e("GET", null)
            val response = chain.proceed(newHostRequest.b())
            var s = response.g!!.v()
            s = s.removeSuffix("\n")
            // The previous actual host becomes oldVkHost so the replace below rewrites it.
            oldVkHost = actualVkHost
            actualVkHost = s
            updateHostListener.invoke(s)
            WebLogger.a("Load actual host: $actualVkHost")
        } else {
            WebLogger.a("Use saved actual host: $actualVkHost")
        }
        host = host.replace(oldVkHost, actualVkHost)

        return host
    }
}
