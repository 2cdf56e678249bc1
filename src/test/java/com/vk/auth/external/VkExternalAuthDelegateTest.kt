/*
 * Checks VkExternalAuthDelegate with the library started on the WEB external method. Starting auth
 * for a silent-auth user whose provider package nothing answers must open OauthActivity for the VK
 * service, with an OpenWeb start argument that has no URL. SavedAuthLib is created with the test
 * instance, before startAuthLib runs, and restore is called on it after each test.
 */
package com.vk.auth.external

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.startAuthLib
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library set to sign in through the web (as the kit's config sets it): a chosen account goes to the OAuth screen. */
@RunWith(RobolectricTestRunner::class)
class VkExternalAuthDelegateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()

    @After
    fun restore() {
        saved.restore()
    }

    /**
     * A SilentAuthInfo for user 5 where only the provider package varies; the other positional
     * values are fixed.
     */
    private fun user(provider: String?) = SilentAuthInfo(UserId(5L), "uuid", "silent", 0L, "Ann", null, null, null, "Lee",
        null, null, applicationProviderPackage = provider)

    @Test
    fun accountOfAMissingProviderAppIsSignedInOnTheWeb() {
        startAuthLib(app, clientId = "oauth.example", method = VkExternalServiceAuthMethod.WEB)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // No resolver is registered for this package, so the provider app counts as missing.
        VkExternalAuthDelegate(ActivityExternalAuthView(activity)).startAuth(user("com.example.absent"))
        // Lets posted work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VkClientAuthActivity.OauthActivity::class.java.name, intent.component!!.className)
        assertEquals("VK", intent.getStringExtra("oauthService"))
        val start = intent.getParcelableExtra<VkExternalAuthStartArgument>("vk_start_arg")
        assertTrue(start is VkExternalAuthStartArgument.OpenWeb)
        assertNull((start as VkExternalAuthStartArgument.OpenWeb).url)
    }
}
