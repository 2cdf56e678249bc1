package com.vk.superapp.api.core

import android.app.Application
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.k_2
import com.vk.core.preference.Preference
import com.vk.superapp.core.SuperappConfig
import host.HostInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuperappApiCoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun newHostIsSavedForTheNextStartAndListenersHearIt() {
        val settings = SuperappConfig.SettingsBuilder(app)
        var built = 0
        settings.setApiProvider(VkApiManagerProvider.ConfiguredProvider(
            object : core.provider2.Function0<VKApiConfig> {
                override fun invoke() = VKApiConfig(app, 51)
            },
            object : core.provider2.Function1<VKApiManager, Unit> {
                override fun invoke(manager: VKApiManager) { built++ }
            }
        ))
        SuperappApiCore.config = SuperappConfig(
            app, settings.filesDir, settings.appInfo, settings.apiProvider, SuperappConfig.WebViewClientProvider.DEFAULT,
            settings.networkSettings, settings.hostSettings, "", null, settings.anonymousFeatureSettings,
            settings.executorProvider, false, false
        )
        val before = k_2.a
        try {
            // The preferences are this test's application's (the runner makes one an application per test).
            Preference.initialize(app)
            val heard = ArrayList<String>()
            SuperappApiCore.hostNotifier.addListener { heard += it }

            SuperappApiCore.setHost("next.example")

            assertEquals(listOf("next.example"), heard)
            k_2.a = before
            HostInitializer(app)
            assertEquals("next.example", k_2.a)

            // One manager for the process, built from the host's provider (at most once: the program's start in
            // an earlier test of this process may have built it first, with its own app id).
            assertSame(SuperappApiCore.getApiManager(), SuperappApiCore.manager())
            assertTrue(built <= 1)
            if (built == 1) assertEquals(51, SuperappApiCore.getAppId())
        } finally {
            k_2.a = before
        }
    }
}
