/*
 * Drives the auth library end to end against the shared stub server. The test starts the SDK and
 * the library, passes a stub-issued token to the auth model's onAuthSuccess, then calls logout and
 * listens through an AuthFlowCallbacks hook. Both steps finish asynchronously, so waitFor keeps
 * idling the Robolectric main looper until a flag flips or ten seconds pass. Between sign-in and
 * logout, the kept AccountManager entry is re-added with the app's package so the library can see
 * it and remove it. The final assertions check that c(), j() and the account list are empty again
 * after logout.
 */
package com.vk.auth.main

import com.vk.superapp.api.core.startSdk
import android.accounts.AccountManager
import android.app.Application
import android.content.pm.Signature
import android.os.Looper
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.auth.api.models.AuthResult
import com.vk.auth.startAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-in library as the app starts it: initialize, sign in through the model, sign out. */
@RunWith(RobolectricTestRunner::class)
class VkClientAuthLibTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls done and idles the paused main looper every 20 ms so posted callbacks can run. After
     * 10 000 ms it returns without failing, and the asserts that follow report the timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInAfterTheModelTakesTheResultAndSignedOutAfterLogout() {
        // The kept account's token is encrypted with a key from the app's signing certificate, which a device always has.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f003082010a"))
        // startSdk runs before startAuthLib, and isInitialized then confirms the library is up.
        startSdk()
        startAuthLib(app)
        assertTrue(VkClientAuthLib.isInitialized())

        val server = StubServer.shared()
        val account = server.api.addAccount("facade-user", "pw", "Eva", "Stone")
        val token = server.api.issueToken(account)
        var finished = false
        var error: Throwable? = null
        // The third subscribe handler sets finished on completion. The second records any error,
        // so the wait ends early and the assertNull below reports it.
        VkClientAuthLib.getAuthModel().onAuthSuccess(AuthResult(token, null, UserId(account.id)))
            .subscribe({}, { error = it }, { finished = true })
        waitFor { finished || error != null }

        assertNull(error)
        val session = VkClientAuthLib.c()!!
        assertEquals(UserId(account.id), session.userId)
        assertEquals(token, session.accessToken)
        assertEquals("Eva Stone", VkClientAuthLib.j()!!.fullName())
        val accounts = AccountManager.get(app)
        // kept is a lambda, so every call re-reads the accounts of the app's account type, once
        // after sign-in and once after logout. The single account's name is the user id as text.
        val kept = { accounts.getAccountsByType(app.getString(games.my.cloud.tv.R.string.vk_account_manager_id)).map { it.name } }
        assertEquals(listOf(account.id.toString()), kept())
        // A device shows the app its own accounts; the sandbox needs telling.
        val keptAccount = accounts.getAccountsByType(app.getString(games.my.cloud.tv.R.string.vk_account_manager_id)).single()
        // The account keeps its name and type. Only its visibility changes, through the shadow, to
        // include the app's package.
        accounts.removeAccountExplicitly(keptAccount)
        shadowOf(accounts).addAccount(keptAccount, app.packageName)

        var reason: LogoutReason? = null
        val callback = object : AuthFlowCallbacks {
            override fun onLogout(logoutReason: LogoutReason) {
                reason = logoutReason
            }
        }
        // The callback is attached only around logout and is removed in finally, so a timed-out
        // wait does not leave it registered for later tests.
        AuthLib.addCallback(callback)
        try {
            VkClientAuthLib.logout(LogoutReason.USER)
            // logout reports through onLogout asynchronously, so the test waits until reason is
            // set.
            waitFor { reason != null }
        } finally {
            AuthLib.removeCallback(callback)
        }

        assertEquals(LogoutReason.USER, reason)
        assertNull(VkClientAuthLib.c())
        assertNull(VkClientAuthLib.j())
        assertTrue(kept().isEmpty())
        // This check passes when VK.c holds null or when its c is empty.
        assertFalse(com.vk.api.sdk.VK.c.get()?.c?.isNotEmpty() == true)
    }
}
