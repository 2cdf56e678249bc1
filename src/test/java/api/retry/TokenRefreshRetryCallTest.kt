/*
 * Tests TokenRefreshRetryCall on a manager given an account with token "old" and, as h, a
 * TokenRefreshHandler that counts its runs and swaps in an account with token "new". The call
 * reads manager.d().token() on each attempt. AUTHORIZATION_FAILED on the first attempt should
 * bring one refresh and a repeat that sees the new token; ACCESS_DENIED is rethrown with no
 * refresh.
 */
package api.retry

import auth.TokenRefreshHandler
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A signed-in call whose token the server refuses gets a new token and is made again. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshRetryCallTest {
    private lateinit var manager: VKApiManager
    /**
     * Counts handler runs; each test instance starts it at 0.
     */
    private var refreshes = 0

    private fun account(token: String) =
        com.vk.api.sdk.c_2(3600, System.currentTimeMillis(), UserId(7L), token, null)

    @Before
    fun setUp() {
        manager = VKApiManager(VKApiConfig(RuntimeEnvironment.getApplication(), 51))
        manager.d().h(listOf(account("old")))
        // The handler replaces the account list with one holding "new", so a repeat reads the new
        // token only if the retry ran the handler first.
        manager.h = lazyOf(TokenRefreshHandler {
            refreshes++
            manager.d().h(listOf(account("new")))
        })
    }

    private fun error(code: Int) = VKApiExecutionException(code, "users.get", "error", null, 0, null, null)

    @Test
    fun refusedTokenIsRefreshedAndTheCallRepeated() {
        val seen = ArrayList<String?>()
        val call = object : c_2<String>(manager) {
            override fun a(args: b_2): String {
                seen += manager.d().token()
                if (seen.size == 1) throw error(VKApiExecutionException.AUTHORIZATION_FAILED)
                return "done"
            }
        }

        assertEquals("done", TokenRefreshRetryCall(1, manager, call).a(b_2()))
        // The second attempt sees "new", so the refresh ran between the two attempts.
        assertEquals(listOf("old", "new"), seen)
        assertEquals(1, refreshes)
    }

    @Test
    fun otherErrorsPassThroughWithoutRefresh() {
        val call = object : c_2<String>(manager) {
            override fun a(args: b_2): String = throw error(VKApiExecutionException.ACCESS_DENIED)
        }

        val thrown = assertThrows(VKApiExecutionException::class.java) {
            TokenRefreshRetryCall(1, manager, call).a(b_2())
        }
        assertEquals(VKApiExecutionException.ACCESS_DENIED, thrown.code)
        // ACCESS_DENIED goes straight through: the handler never runs.
        assertEquals(0, refreshes)
    }
}
