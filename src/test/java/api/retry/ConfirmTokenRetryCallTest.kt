/*
 * Tests ConfirmTokenRetryCall around a call on a manager built with an empty AnonymousToken
 * holder; the wrapped call records the holder's token on each attempt. ANONYMOUS_TOKEN_EXPIRED on
 * the first attempt leads to one repeat with a different "anonym-" token; a token that is always
 * ANONYMOUS_TOKEN_INVALID ends in VKApiException; any other code is rethrown as it is.
 */
package api.retry

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

/** A call made before sign-in gets an anonymous token first, and a fresh one when the server refuses it. */
@RunWith(RobolectricTestRunner::class)
class ConfirmTokenRetryCallTest {
    private lateinit var manager: VKApiManager
    private lateinit var holder: VKApiConfig.AnonymousToken

    @Before
    fun setUp() {
        StubServer.shared()
        // The holder starts empty; since every token the call sees starts with "anonym-", one is
        // obtained before the first attempt.
        holder = VKApiConfig.AnonymousToken(null, 0)
        manager = VKApiManager(
            VKApiConfig.a_2(RuntimeEnvironment.getApplication(), 51).c("oauth.test").anonymousToken(holder).a()
        )
    }

    private fun refused(code: Int) = VKApiExecutionException(code, "apps.get", "token refused", null, 0, null, null)

    @Test
    fun expiredTokenIsReplacedAndTheCallRepeated() {
        val seen = ArrayList<String>()
        val call = object : c_2<String>(manager) {
            override fun a(args: b_2): String {
                seen += holder.token
                // Only the first attempt fails, so exactly one new token and one repeat are
                // expected.
                if (seen.size == 1) throw refused(VKApiExecutionException.ANONYMOUS_TOKEN_EXPIRED)
                return "done"
            }
        }

        assertEquals("done", ConfirmTokenRetryCall(2, manager, call).a(b_2()))
        assertEquals(2, seen.size)
        assertTrue(seen.all { it.startsWith("anonym-") })
        assertNotEquals(seen[0], seen[1])
    }

    @Test
    fun alwaysRefusedTokenStopsAfterTheLimitOtherErrorsPassThrough() {
        var attempts = 0
        val invalid = object : c_2<String>(manager) {
            override fun a(args: b_2): String {
                attempts++
                throw refused(VKApiExecutionException.ANONYMOUS_TOKEN_INVALID)
            }
        }
        assertThrows(VKApiException::class.java) { ConfirmTokenRetryCall(2, manager, invalid).a(b_2()) }
        // With limit 2 the call is tried once and repeated twice: 1 + 2 = 3 attempts before it
        // gives up.
        assertEquals(3, attempts)

        val other = object : c_2<String>(manager) {
            override fun a(args: b_2): String = throw refused(5)
        }
        // Code 5 is not a token error, so it is thrown on the first attempt unchanged as
        // VKApiExecutionException.
        val error = assertThrows(VKApiExecutionException::class.java) { ConfirmTokenRetryCall(2, manager, other).a(b_2()) }
        assertEquals(5, error.code)
    }
}
