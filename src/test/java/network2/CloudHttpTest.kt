/*
 * Runs OkHttp calls whose last interceptor, Answer, replies locally, so no request leaves the
 * host. Three pieces of network2 are checked: the header set by UserAgentInterceptor, the rewrite
 * of 403 by Forbidden403Interceptor, and the rule in CookieStore that cookies saved from the init
 * URL go only to the verify URL. Interceptors run in the order given to call, so the code under
 * test always sits before Answer and sees or changes what Answer gets or returns.
 */
package network2

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CloudHttpTest {
    /** Answers every request locally with the given code and records the request it got. */
    private class Answer(private val code: Int) : Interceptor {
        /**
         * The last request is kept so a test can read headers added by the interceptors ahead of
         * Answer.
         */
        var seen: Request? = null
        override fun intercept(chain: Interceptor.Chain): Response {
            seen = chain.request()
            // Answer never calls chain.proceed, so the chain ends here with this built response.
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("m")
                .header("X-Server", "s")
                .body("body".toResponseBody())
                .build()
        }
    }

    private fun call(vararg interceptors: Interceptor): Response {
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
        return client.newCall(Request.Builder().url("https://cloud.test/api/x").build()).execute()
    }

    @Test
    fun userAgentNamesTheMobileClientWithAppDeviceAndOs() {
        val answer = Answer(200)
        call(UserAgentInterceptor("1.48", "Pixel", "14"), answer)
        // The arguments "1.48", "Pixel" and "14" give "CGAndroidClientMobile/1.48(Pixel)
        // Android/14": the version after the slash, the device in parentheses, the OS after
        // "Android/".
        assertEquals("CGAndroidClientMobile/1.48(Pixel) Android/14", answer.seen!!.header("User-Agent"))
    }

    @Test
    fun forbiddenBecomesSuccessfulWithoutHeadersOtherCodesPass() {
        val forbidden = call(Forbidden403Interceptor(), Answer(403))
        // A 403 comes back as 299, inside OkHttp's 200–299 success range, so isSuccessful is true.
        // The X-Server header is dropped and the body is kept.
        assertEquals(299, forbidden.code)
        assertTrue(forbidden.isSuccessful)
        assertEquals(null, forbidden.header("X-Server"))
        assertEquals("body", forbidden.body!!.string())

        val missing = call(Forbidden403Interceptor(), Answer(404))
        // A 404 passes through untouched, code and headers alike.
        assertEquals(404, missing.code)
        assertEquals("s", missing.header("X-Server"))
    }

    @Test
    fun cookiesFromInitGoBackOnlyToVerify() {
        val store = CookieStore()
        val init = "https://cloud.test/auth/init".toHttpUrl()
        val cookie = Cookie.parse(init, "sid=abc")!!
        // A cookie saved from any URL other than init is not offered to verify.
        store.saveFromResponse("https://cloud.test/other".toHttpUrl(), listOf(cookie))
        assertEquals(emptyList<Cookie>(), store.loadForRequest("https://cloud.test/auth/verify".toHttpUrl()))
        store.saveFromResponse(init, listOf(cookie))
        assertEquals(listOf(cookie), store.loadForRequest("https://cloud.test/auth/verify".toHttpUrl()))
        // Even the init URL itself gets no cookies back.
        assertEquals(emptyList<Cookie>(), store.loadForRequest("https://cloud.test/auth/init".toHttpUrl()))
    }
}
