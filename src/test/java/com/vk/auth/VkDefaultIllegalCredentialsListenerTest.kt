/*
 * Checks what happens when the server refuses a token. An IllegalCredentialsHandler is set on the
 * API manager, the sign-in library is started, and onAuthSuccess is given a token the server never
 * issued for an existing account. The refused request fails the auth stream, and the library's
 * callbacks get onLogout with USER_BANNED. The SessionState in ServiceLocator then holds ban info.
 * The callback and the handler are removed in finally so they do not reach other tests.
 */
package com.vk.auth

import android.app.Application
import android.os.Looper
import app.bridge2.SessionState
import app.ui.util.ServiceLocator
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.bridges.LogoutReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** A token the server refuses signs the user out, through the listener the kit config gives the API manager. */
@RunWith(RobolectricTestRunner::class)
class VkDefaultIllegalCredentialsListenerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun refusedTokenSignsOutAndKeepsTheBanInfo() {
        // The API manager's credentials listener as SuperappKitConfig's configurer sets it (the manager is built once a process).
        val manager = startSdk()
        // Set before the library starts, so the first refused request already reaches the handler.
        manager.apiInitLock = IllegalCredentialsHandler(app)
        VkClientAuthLib.initialize(
            VkClientAuthLibConfig.Builder(app).apply {
                modelParams = VkClientAuthLibConfig.ModelParams("oauth." + com.vk.api.sdk.k_2.a, VkClientLibverifyInfo.createDefault())
                authUiManager = object : VkAuthUiManager {}
                legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
                silentTokenExchanger = StubSilentAuthExchanger()
            }.build()
        )
        // The account exists on the server, so only the token is wrong.
        val account = StubServer.shared().api.addAccount("refused-user", "pw", "Ada", "Moss")

        var reason: LogoutReason? = null
        val callback = object : AuthFlowCallbacks {
            override fun onLogout(logoutReason: LogoutReason) {
                reason = logoutReason
            }
        }
        // Registered before onAuthSuccess, so the logout it leads to is heard.
        AuthLib.addCallback(callback)
        var error: Throwable? = null
        try {
            // The session is kept, then its first request (the profile) is refused with "authorization failed".
            VkClientAuthLib.getAuthModel().onAuthSuccess(AuthResult("token-the-server-never-issued", null, UserId(account.id)))
                .subscribe({}, { error = it })
            val until = System.currentTimeMillis() + 10_000
            // Both the logout and the stream's error must arrive. The loop idles the main looper
            // so posted work runs, for at most ten seconds.
            while ((reason == null || error == null) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            AuthLib.removeCallback(callback)
            // Set back to null so later tests get an API manager without this handler.
            manager.apiInitLock = null
        }

        assertNotNull(error)
        assertEquals(LogoutReason.USER_BANNED, reason)
        assertNull(VkClientAuthLib.c())
        // The ban info is still held on the session state after the logout.
        assertNotNull((ServiceLocator.auth() as SessionState).banInfo)
    }
}
