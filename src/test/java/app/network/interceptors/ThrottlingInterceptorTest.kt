/*
 * Tests ThrottlingInterceptor placed ahead of a stub interceptor that answers 200 without using
 * the network. Calls to /method/ paths are limited to four a second, so a fifth call within one
 * second has to wait. Other paths, and requests tagged with NoThrottleTag, pass at once. The
 * limiter is shared across the process, so each measurement first sleeps a second to start in a
 * fresh window.
 */
package app.network.interceptors

import app.ui.NoThrottleTag
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertTrue
import org.junit.Test

class ThrottlingInterceptorTest {
    private val answer = Interceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("ok")
            .body("".toResponseBody()).build()
    }
    private val client = OkHttpClient.Builder().addInterceptor(ThrottlingInterceptor()).addInterceptor(answer).build()

    private fun millisFor(calls: Int, request: () -> Request): Long {
        val start = System.nanoTime()
        repeat(calls) { client.newCall(request()).execute().close() }
        return (System.nanoTime() - start) / 1_000_000
    }

    @Test
    fun apiMethodCallsPassFourPerSecond() {
        Thread.sleep(1000) // a fresh window of the process-wide limiter
        val millis = millisFor(5) { Request.Builder().url("https://api.test/method/users.get").build() }
        // Four calls fit in one window and the fifth waits for the next, so five calls take at
        // least about 900 ms.
        assertTrue("the fifth call waited, took $millis ms", millis >= 900)
    }

    @Test
    fun taggedCallsAndOtherPathsAreNotThrottled() {
        Thread.sleep(1000)
        val free = millisFor(8) { Request.Builder().url("https://api.test/other/x").build() }
        // Eight calls to a path outside /method/ finish well under a second, because none of them
        // is held back.
        assertTrue("untagged other paths pass at once, took $free ms", free < 900)
        Thread.sleep(1000)
        val tagged = millisFor(5) {
            Request.Builder().url("https://api.test/other/x").tag(NoThrottleTag::class.java, NoThrottleTag()).build()
        }
        assertTrue("tagged calls pass at once, took $tagged ms", tagged < 900)
    }
}
