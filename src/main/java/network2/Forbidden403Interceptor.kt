/*
 * Passes each request on unchanged and turns a 403 response into status 299, which OkHttp's
 * isSuccessful treats as success, so callers read the body instead of hitting a failure.
 */
package network2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class Forbidden403Interceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
                .method(original.method, original.body)
        var response = chain.proceed(requestBuilder.build())

        if (arrayOf(403).contains(response.code)) {
            // The rebuilt response keeps body, message, request and protocol; headers are not
            // copied over.
            response = Response.Builder()
                    .body(response.body)
                    .code(299)//nonstandard code
                    .message(response.message)
                    .request(response.request)
                    .protocol(response.protocol)
                    .build()
        }

        return response
    }
}
