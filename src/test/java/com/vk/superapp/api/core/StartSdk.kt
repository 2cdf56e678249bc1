/*
 * Gives the API tests a configured VKApiManager. It builds default SuperappConfig settings and
 * installs a provider whose config uses app id 51 and whose configurer leaves the manager
 * unchanged. It then sets that config on SuperappApiCore and returns the manager SuperappApiCore
 * yields.
 */
package com.vk.superapp.api.core

import android.app.Application
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.core.SuperappConfig
import org.robolectric.RuntimeEnvironment

/** The API tests' shared set-up: the SDK's API manager configured as the app configures it (app id 51). */
fun startSdk(): VKApiManager {
    val app: Application = RuntimeEnvironment.getApplication()
    val settings = SuperappConfig.SettingsBuilder(app)
    settings.setApiProvider(VkApiManagerProvider.ConfiguredProvider(
        object : core.provider2.Function0<VKApiConfig> {
            override fun invoke() = VKApiConfig(app, 51)
        },
        object : core.provider2.Function1<VKApiManager, Unit> {
            override fun invoke(manager: VKApiManager) = Unit
        }
    ))
    // Each call replaces SuperappApiCore.config, so the config from the latest call is the one in
    // force.
    SuperappApiCore.config = SuperappConfig(
        app, settings.filesDir, settings.appInfo, settings.apiProvider, SuperappConfig.WebViewClientProvider.DEFAULT,
        settings.networkSettings, settings.hostSettings, "", null, settings.anonymousFeatureSettings,
        settings.executorProvider, false, false
    )
    return SuperappApiCore.getApiManager()
}
