/*
 * Sets each map entry as a header on a rebuilt copy of every request, replacing any earlier value
 * of that name, then proceeds.
 */
package xowner

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the configured headers to each request.
 */
class XOwnerInterceptor(private val values: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in values) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
