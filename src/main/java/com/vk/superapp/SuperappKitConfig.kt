/*
 * Collects the settings, auth config and analytics config that SuperappKit.initialize consumes.
 * The Builder wraps a settings builder, an auth config builder and an analytics config;
 * setAuthConfig and disableMyTrackerAnalytics adjust them. build comes last: it applies the
 * public-kit flag, device ids, the API provider and the meta-data version, then packs everything
 * into a SuperappKitConfig.
 */
package com.vk.superapp

import android.app.Application
import android.content.pm.PackageManager
import ads.SecondaryAdIdProvider
import app.device.ids.GoogleAdIdProvider
import app.vkapi.VkApiManagerProvider
import auth.TokenRefreshHandler
import com.vk.auth.AuthHelper
import com.vk.auth.IllegalCredentialsHandler
import com.vk.auth.captcha.SakCaptchaHandler
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.core.SuperappConfig
import device.info.DeviceIdsContainer
import games.my.cloud.tv.R

class SuperappKitConfig(
    val settings: SuperappConfig,
    val authConfig: VkClientAuthLibConfig,
    val analyticsConfig: MyTrackerAnalyticsConfig
) {

    class Builder(private val application: Application) {

        private val settingsBuilder = SuperappConfig.SettingsBuilder(application)
        private val authConfigBuilder = VkClientAuthLibConfig.Builder(application)
        /**
         * Replaced with copies rather than mutated, so each change produces a new
         * MyTrackerAnalyticsConfig.
         */
        private var analyticsConfig = MyTrackerAnalyticsConfig()

        /** The sign-in settings of the auth library that SuperappKit.initialize starts. */
        fun setAuthConfig(block: VkClientAuthLibConfig.Builder.() -> Unit): Builder = apply { authConfigBuilder.block() }

        /** Turns the kit's tracker analytics off (then no tracker id is needed). */
        fun disableMyTrackerAnalytics(): Builder = apply { analyticsConfig = analyticsConfig.copy(trackingDisabled = true) }

        fun build(): SuperappKitConfig {
            // Если включен публичный SuperappKit, то совершаем дополнительные настройки
            if (application.resources.getBoolean(R.bool.vk_public_superappkit)) {
                analyticsConfig = analyticsConfig.copy(useIdsForTag = true)
                authConfigBuilder.setExternalServiceAuthMethod(VkExternalServiceAuthMethod.WEB)
                settingsBuilder.setWebAuthEnabled(true)
            }

            settingsBuilder.setDeviceIds(getDefaultDeviceIdsContainer())
            // Built once and captured by both provider lambdas below, so every API manager sees
            // the same config and context.
            val authConfig = authConfigBuilder.build()

            // The first lambda supplies the API config; the second sets up each manager it is
            // given with handlers built on the auth context and a token refresh that calls
            // AuthHelper.refreshToken.
            settingsBuilder.setApiProvider(
                VkApiManagerProvider.ConfiguredProvider(
                    {
                        authConfig.apiConfig
                    },
                    { manager ->
                        manager.apiInitLock = IllegalCredentialsHandler(authConfig.context)
                        manager.d = SakCaptchaHandler(authConfig.context)
                        manager.h = lazyOf(TokenRefreshHandler { AuthHelper.refreshToken() })
                    }
                )
            )

            // Reads the sak_version entry from the app's manifest meta-data; a missing entry gives
            // the text null, and the result becomes the user agent string.
            val sakNameAndVersion = run {
                val applicationInfo = settingsBuilder.application.packageManager.getApplicationInfo(
                    settingsBuilder.application.packageName, PackageManager.GET_META_DATA
                )
                applicationInfo.metaData["sak_version"].toString()
            }

            // The web view client provider is always the default one, whatever the settings
            // builder holds.
            val config = SuperappConfig(
                application = settingsBuilder.application,
                filesDir = settingsBuilder.filesDir,
                appInfo = settingsBuilder.appInfo,
                apiProvider = settingsBuilder.apiProvider,
                webViewClientProvider = SuperappConfig.WebViewClientProvider.DEFAULT,
                networkSettings = settingsBuilder.networkSettings,
                hostSettings = settingsBuilder.hostSettings,
                userAgentString = sakNameAndVersion,
                deviceIds = settingsBuilder.deviceIds,
                anonymousFeatureSettings = settingsBuilder.anonymousFeatureSettings,
                executorProvider = settingsBuilder.executorProvider,
                isWebAuthEnabled = settingsBuilder.webAuthEnabled,
                isDebug = settingsBuilder.isDebug
            )

            return SuperappKitConfig(
                settings = config,
                authConfig = authConfig,
                analyticsConfig = analyticsConfig
            )
        }

        private fun getDefaultDeviceIdsContainer(): DeviceIdsContainer {
            // Touching each provider object inside runCatching turns an initialization failure
            // into null, so the container gets zero, one or both providers, the Google one first.
            val googleIdProvider = runCatching { GoogleAdIdProvider }.getOrNull()
            val secondaryIdProvider = runCatching { SecondaryAdIdProvider }.getOrNull()
            return DeviceIdsContainer(listOfNotNull(googleIdProvider, secondaryIdProvider))
        }
    }
}
