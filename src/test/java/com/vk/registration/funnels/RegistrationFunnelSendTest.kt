/*
 * Runs under ThisApp with a ServerSettings rule that provides a server with an API. The test
 * creates an account and signs in through the auth model with a token issued for it. It then
 * resets the funnel tracker and starts the proceed-as funnel with 3. After flushing the main
 * looper, it waits until some recorded stat event names START_PROCEED_AS and checks that such an
 * event also carries ACCOUNTS_CNT. The finally block runs its calls whether or not the assertions
 * pass.
 */
package com.vk.registration.funnels

import android.os.Looper
import com.vk.api.sdk.VK
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.ServerSettings
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The program's start joins the stat sink to the API: a sign-in funnel's event arrives at the API host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class RegistrationFunnelSendTest {
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun funnelEventReachesTheApi() {
        val api = settings.server.api
        val account = api.addAccount("stat-user", "pw", "Stas", "Tee")
        // Signing in first gives the stat events an account to be sent for.
        VkClientAuthLib.getAuthModel().onAuthSuccess(AuthResult(api.issueToken(account), null, UserId(account.id)))
        try {
            RegistrationFunnelsTracker.reset()
            RegistrationFunnel.startProceedAs(3)
            // Runs the work the funnel posted to the main looper before waiting on the server.
            shadowOf(Looper.getMainLooper()).idle()
            idleUntil { api.statEvents.any { "START_PROCEED_AS" in it } }

            // On failure, the message lists every stat event the API received.
            assertTrue(api.statEvents.toString(), api.statEvents.any { "START_PROCEED_AS" in it && "ACCOUNTS_CNT" in it })
        } finally {
            VK.c.a()
            SuperappApiCore.apiManager.d().h(emptyList())
        }
    }
}
