/*
 * Checks the VK web sign-in started without a page address. The sign-in page depends on the app's
 * sign-in config, fetched from the test server. Before each test the SDK starts, and the sign-in
 * library starts with a silent token provider that always succeeds. Each test then sets its own
 * /get_config answer, opens the host through handleOAuthService and idles the looper until
 * something happens: either the host starts a page, or a failed config makes it finish. After each
 * test /get_config gets a fixed answer again, with user_visible_auth "password" and an empty
 * edu_auth_url.
 */
package com.vk.auth.oauth.vk

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.startAuthLib
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods
import stub.server.StubServer

/**
 * The web sign-in with no address given: the library's start hands its config to the bridge, and the OAuth host
 * builds the page address from the app's sign-in config. The API core keeps one manager a process: own sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.auth.oauth.vk"])
class VkExternalWebSignInTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule
    val settings = ServerSettings()
    private val server = settings.server

    @Before
    fun start() {
        startSdk()
        // The provider answers every silent token request with Success("t", 1), whatever the user
        // or source.
        startAuthLib(app, "oauth.example", object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: SilentAuthSource) =
                SilentTokenProvider.SilentTokenResult.Success("t", 1)
        })
    }

    @After
    fun restore() {
        server.register("/get_config") { StubServer.Response.json(ApiMethods.map("user_visible_auth", "password", "edu_auth_url", "")) }
    }

    /** Starts the VK sign-in with [argument] as the external-auth delegate does; gives the host. */
    private fun openHost(): VkClientAuthActivity.OauthActivity {
        // handleOAuthService has to run first: it starts the host activity, and the next line
        // takes that activity's intent from the application's started activities. OpenWeb(null)
        // carries no page address, so the host has to build one from the config.
        VkClientAuthLib.handleOAuthService(VkOAuthService.VK, Bundle().apply {
            putParcelable("vk_start_arg", VkExternalAuthStartArgument.OpenWeb(null))
        })
        // setup() drives the host through create, start and resume before it is returned, so its
        // config request can already be under way.
        return Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun signInPageIsBuiltFromTheAppsConfig() {
        assertEquals(app, AuthLibBridge.context)
        var asked: String? = null
        server.register("/get_config") {
            // Records the app id the config was asked for, so the test can check which app's
            // config the host requested.
            asked = it.params["app_id"]
            StubServer.Response.json(ApiMethods.map("user_visible_auth",
                "https://id.example/auth?client_id=51&scope=friends&redirect_uri=https%3A%2F%2Fother&action=x", "edu_auth_url", ""))
        }
        val host = openHost()
        var page: Intent? = null
        // The page intent exists only after the config answer is handled on the looper, so the
        // test idles until the host has started an activity for result.
        idleUntil { page = shadowOf(host).nextStartedActivityForResult?.intent; page != null }

        assertEquals("51", asked)
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        val url: Uri = page!!.data!!
        assertEquals("id.example", url.host)
        assertEquals("friends", url.getQueryParameter("scope"))
        assertEquals("vkauth-${app.packageName}://authorize", url.getQueryParameter("redirect_uri"))
        assertEquals(null, url.getQueryParameter("action"))
        assertTrue(url.getQueryParameter("uuid")!!.isNotEmpty())
    }

    @Test
    fun failedConfigClosesTheHost() {
        // A 500 status with an error body makes the config request fail; the host must then finish
        // instead of opening a page.
        server.register("/get_config") { StubServer.Response.json(500, ApiMethods.map("error", "down")) }
        val host = openHost()
        idleUntil { host.isFinishing }

        assertTrue(host.isFinishing)
    }
}
