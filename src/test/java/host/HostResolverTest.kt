/*
 * Starts HostResolver with a host and a listener, then runs resolveHost over a chain whose answer
 * is an error page. The assertions expect the starting host to come back and the listener to
 * receive no call, so an error answer must not replace the host.
 */
package host

import java.lang.reflect.Proxy
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostResolverTest {

    // The host file answers with an error page: the host in use stays and no listener hears the page.
    @Test
    fun anErrorAnswerKeepsTheHost() {
        val heard = mutableListOf<String>()
        HostResolver.init("api.vk.test", { heard += it })
        // The chain is a reflection Proxy: request aims at the host given to init, and proceed
        // answers 502 with an HTML body. Every other method returns null, which throws if that
        // method returns a primitive type.
        val chain = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, m, args ->
            when (m.name) {
                "request" -> Request.Builder().url("https://api.vk.test/method/users.get").build()
                "proceed" -> Response.Builder().request(args[0] as Request).protocol(Protocol.HTTP_1_1)
                    .code(502).message("Bad Gateway").body("<html>Bad Gateway</html>".toResponseBody()).build()
                else -> null
            }
        } as Interceptor.Chain

        assertEquals("api.vk.test", HostResolver.resolveHost(chain))
        assertEquals(emptyList<String>(), heard)
    }
}
