package com.vk.auth.external

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientAuthActivity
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
    private val saved = Triple(VkClientAuthLib.config, VkClientAuthLib.context, VkClientAuthLib.authModel)

    @After
    fun restore() {
        VkClientAuthLib.config = saved.first
        VkClientAuthLib.context = saved.second
        VkClientAuthLib.authModel = saved.third
    }

    private fun user(provider: String?) = SilentAuthInfo(UserId(5L), "uuid", "silent", 0L, "Ann", null, null, null, "Lee",
        null, null, applicationProviderPackage = provider)

    @Test
    fun accountOfAMissingProviderAppIsSignedInOnTheWeb() {
        VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
            modelParams = VkClientAuthLibConfig.ModelParams("oauth.example", VkClientLibverifyInfo.createDefault())
            authUiManager = object : VkAuthUiManager {}
            legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
            silentTokenExchanger = StubSilentAuthExchanger()
        }.setExternalServiceAuthMethod(VkExternalServiceAuthMethod.WEB).build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        VkExternalAuthDelegate(ActivityExternalAuthView(activity)).startAuth(user("com.example.absent"))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VkClientAuthActivity.OauthActivity::class.java.name, intent.component!!.className)
        assertEquals("VK", intent.getStringExtra("oauthService"))
        val start = intent.getParcelableExtra<VkExternalAuthStartArgument>("vk_start_arg")
        assertTrue(start is VkExternalAuthStartArgument.OpenWeb)
        assertNull((start as VkExternalAuthStartArgument.OpenWeb).url)
    }
}
