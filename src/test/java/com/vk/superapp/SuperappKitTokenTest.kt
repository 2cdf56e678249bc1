package com.vk.superapp

import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.UserEntries
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.ServerSettings
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileResponse

/**
 * Runs [block] with the process's API manager set up as the program's start sets up the kit's managers (the kit
 * config's configurer): the manager is built once a process, maybe by an earlier test's own setup. Puts back what
 * it replaced.
 */
internal fun withKitSetup(block: () -> Unit) {
    val manager = SuperappApiCore.apiManager
    val before = Triple(manager.apiInitLock, manager.d, manager.h)
    (SuperappBrowserCore.settings.apiProvider as VkApiManagerProvider.ConfiguredProvider).configurer.invoke(manager)
    try {
        block()
    } finally {
        manager.apiInitLock = before.first
        manager.d = before.second
        manager.h = before.third
    }
}

/** The kit's API calls, set up by the program's start, when the server refuses the user's token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class SuperappKitTokenTest {
    @get:Rule
    val settings = ServerSettings()

    @After
    fun signOut() {
        VK.c.a()
        SuperappApiCore.apiManager.d().h(emptyList())
    }

    /** The profile call's answer or error, once it comes. */
    private fun profile(): Pair<ProfileResponse?, Throwable?> {
        var answer: ProfileResponse? = null
        var error: Throwable? = null
        superapp.SuperappApi.get().account.getProfileShortInfo().subscribe({ answer = it }, { error = it })
        idleUntil { answer != null || error != null }
        return answer to error
    }

    @Test
    fun refusedTokenIsRefreshedWithTheKeptAccountAndTheCallMadeAgain() = withKitSetup {
        val api = settings.server.api
        val account = api.addAccount("refresh-user", "pw", "Rae", "Fresh")
        val exchangeToken = (api.method("auth.getExchangeToken").call(account, emptyMap()) as Map<*, *>)["token"] as String
        AuthLib.userEntries(RuntimeEnvironment.getApplication())
            .add(UserEntries.UserEntry(UserId(account.id), "Rae", null, exchangeToken, AccountProfileType.NORMAL))
        // A session whose token the server no longer knows.
        VkClientAuthLib.getAuthModel().onAuthSuccess(AuthResult("token-the-server-refuses", null, UserId(account.id)))

        val (answer, error) = profile()

        assertEquals(null, error)
        assertEquals("Rae", answer!!.firstName)
        val token = SuperappApiCore.apiManager.d().token()
        assertNotEquals("token-the-server-refuses", token)
        assertEquals(account.id, api.accountOf(token).id)
    }

    @Test
    fun signedOutCallEndsInTheAuthorizationError() = withKitSetup {
        settings.server
        signOut()
        val (_, error) = profile()

        assertEquals(VKApiExecutionException.AUTHORIZATION_FAILED, (error as VKApiExecutionException).code)
    }
}
