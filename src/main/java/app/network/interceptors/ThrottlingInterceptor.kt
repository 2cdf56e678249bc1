/*
 * Calls limiter.throttle(4, 1000 ms) before proceeding with any request whose first path segment
 * is "method". Other requests, and those tagged with NoThrottleTag, proceed immediately.
 */
package app.network.interceptors

import app.ui.NoThrottleTag
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import throttling.DefaultLimiter
import throttling.Limiter

class ThrottlingInterceptor : Interceptor {
    private val limit = 4
    private val delayMillis = 1000L

    private val limiter: Limiter = DefaultLimiter

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Tagged requests, and requests whose path does not start with "method", pass through unthrottled
        return if (
            originalRequest.tag(NoThrottleTag::class.java) != null ||
            originalRequest.url.pathSegments.getOrNull(0) != "method"
        ) {
            chain.proceed(originalRequest)
        } else {
            limiter.throttle(limit, delayMillis)
            chain.proceed(originalRequest)
        }
    }
}
