/*
 * Sets up one fake provider app with a GET_INFO service and a sign-in link activity. The stub
 * server lists that app as trusted, with its signature hash and a weight. The test then starts the
 * outside sign-in with no account chosen. It checks that the started activity's argument opens
 * that provider. The After method resets the shared server list, the cache and the auth library
 * state for later tests.
 */
package com.vk.silentauth.client

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import com.vk.auth.external.ActivityExternalAuthView
import com.vk.auth.external.VkExternalAuthDelegate
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.SavedAuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.api.core.startSdk
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The outside sign-in without a chosen account takes the app the server lists as a trusted provider (auth.getSilentAuthProviders). */
@RunWith(RobolectricTestRunner::class)
class TrustedProvidersTest {
    /**
     * Each test gets a new instance, so the saved state is taken before that test changes
     * anything.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()
    private val provider = "com.example.trusted"

    /**
     * Resets what the test changes in shared state, whether or not the test passed.
     */
    @After
    fun restore() {
        saved.restore()
        StubServer.shared().api.silentAuthProviders.clear()
        VkTrustedProvidersCache.cachedProviders = null
    }

    @Test
    fun theProviderAppTheServerTrustsIsOpened() {
        // The auth library is started with a test client id and the WEB method.
        startAuthLib(app, clientId = "oauth.example", method = VkExternalServiceAuthMethod.WEB)
        // Signed out, as before a one-tap sign-in.
        val server = StubServer.shared()
        // The SDK is started without signing an account in.
        startSdk()

        // The provider app: its account service and its sign-in link.
        val packages = shadowOf(app.packageManager)
        // A signature is set so SilentAuthInfoUtils.getAppSha has something to hash for the server
        // entry.
        packages.installPackage(PackageInfo().apply {
            packageName = provider
            applicationInfo = ApplicationInfo().apply { packageName = provider }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0a0b0c"))
        })
        val service = ComponentName(provider, "$provider.InfoService")
        packages.addServiceIfNotPresent(service)
        // The service answers the silent-auth GET_INFO action, as SilentAuthTest's service does.
        packages.addIntentFilterForService(service, IntentFilter("com.vk.silentauth.action.GET_INFO"))
        val link = ComponentName(provider, "$provider.AuthActivity")
        packages.addActivityIfNotPresent(link)
        // The link activity handles VIEW intents whose scheme is "vkauth-" followed by the package
        // name.
        packages.addIntentFilterForActivity(link, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("vkauth-com.example.trusted")
        })
        // The cache is cleared before the server entry is added, so the new list is read.
        VkTrustedProvidersCache.cachedProviders = null
        server.api.silentAuthProviders.add(mapOf("pkg" to provider, "sha256" to SilentAuthInfoUtils.getAppSha(app, provider), "weight" to 1))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passing null means no account was chosen.
        VkExternalAuthDelegate(ActivityExternalAuthView(activity)).startAuth(null)
        val until = System.currentTimeMillis() + 10_000
        var intent: Intent? = null
        // Idles the main looper until some activity start appears, for at most 10 seconds of
        // wall-clock time.
        while (intent == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
            Thread.sleep(20)
        }

        val start = intent!!.getParcelableExtra<VkExternalAuthStartArgument>("vk_start_arg")
        // The argument must be the OpenProvider case naming the trusted package.
        assertEquals(provider, (start as VkExternalAuthStartArgument.OpenProvider).provider)
    }
}
