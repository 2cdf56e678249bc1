package com.vk.superapp.core

import android.app.Application
import app.vkapi.VkApiManagerProvider
import com.vk.superapp.core.config.AnonymousFeatureSettings
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import device.info.DeviceIdsContainer
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The settings of the mini-app SDK, built by SuperappKitConfig.Builder from a [SettingsBuilder]
 * and read through SuperappBrowserCore and SuperappApiCore.
 */
class SuperappConfig(
    val application: Application,
    val filesDir: File,
    val appInfo: AppInfo,
    val apiProvider: VkApiManagerProvider?,
    val webViewClientProvider: WebViewClientProvider,
    val networkSettings: NetworkSettings,
    val hostSettings: HostSettings,
    val userAgentString: String,
    val deviceIds: DeviceIdsContainer?,
    val anonymousFeatureSettings: AnonymousFeatureSettings,
    val executorProvider: ExecutorProvider,
    val isWebAuthEnabled: Boolean,
    val isDebug: Boolean
) {
    /** The folder that the browser keeps its caches under. */
    val b: File get() = filesDir

    /** The app id of the API config (the session stat reads it here). */
    val appId: Int get() = com.vk.superapp.api.core.SuperappApiCore.getAppId()

    /** The SDK version the stat parameters send as sak_version (SuperappKitConfig's user agent is that meta-data value). */
    val h: String get() = userAgentString

    /** The device id sources (none when the host gave none). */
    val i: DeviceIdsContainer get() = deviceIds ?: DeviceIdsContainer(emptyList())

    /** The external device id the stat parameters send: the first id a device id source has, else empty. */
    val u: Lazy<String> = lazy { deviceIds?.firstDeviceId().orEmpty() }

    val debugMode: Boolean get() = isDebug

    /** The toggles known before sign-in. */
    val features: AnonymousFeatureSettings get() = anonymousFeatureSettings

    val flags: ConfigFlags = ConfigFlags()

    /** Builds the API manager. */
    val vkApiManagerProvider: VkApiManagerProvider
        get() = checkNotNull(apiProvider) { "No API provider was set" }

    /** Who is signed in to the SDK's API calls: the session they are sent in. */
    val authInfo: AuthInfo = AuthInfo(SessionProvider.PROCESS)

    class AuthInfo(val sessionProvider: SessionProvider)

    /** Gives the session id sent with each API call. */
    fun interface SessionProvider {
        fun getSessionId(): String

        companion object {
            /** One session per run of the program. */
            val PROCESS: SessionProvider = java.util.UUID.randomUUID().toString().let { id -> SessionProvider { id } }
        }
    }

    /** Settings of the SDK's API side: [ApiConfig.trackErrors] sends caught errors to the crash reporter too. */
    val apiConfig: ApiConfig = ApiConfig()

    class ApiConfig(val trackErrors: Boolean = false)

    /** The items of the mini-app menu that the host program turns off. */
    val menuDisableElements: MenuDisableElements = MenuDisableElements(null)

    /** The app's name and version as the SDK reports them. */
    data class AppInfo(val name: String, val version: String, val versionCode: String)

    /** Request settings of the SDK's own API calls; [userIdProvider] gives the signed-in user. */
    class ConfigFlags(
        val requestTimeout: Long = 10_000L,
        val requestRetries: Int = 3,
        val userIdProvider: () -> String = { "" }
    )

    class NetworkSettings(val loggingEnabled: Boolean)

    class HostSettings(var host: String)

    class MenuDisableElements(val items: Set<Int>?)

    /** The web view client that the browser uses; the SDK's own one by default. */
    enum class WebViewClientProvider { DEFAULT }

    /** Gives the SDK named thread pools. */
    interface ExecutorProvider : com.vk.superapp.core.config.ExecutorProvider {
        fun newExecutor(name: String): ExecutorService =
            Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name) }
    }

    /** The settings with their defaults, for the host program to change before building. */
    class SettingsBuilder(val application: Application) {
        var filesDir: File = application.filesDir
        var appInfo: AppInfo = defaultAppInfo(application)
        var apiProvider: VkApiManagerProvider? = null
        var networkSettings = NetworkSettings(loggingEnabled = false)
        var hostSettings = HostSettings(host = "")
        var deviceIds: DeviceIdsContainer? = null
        var anonymousFeatureSettings = AnonymousFeatureSettings.DEFAULT
        var executorProvider: ExecutorProvider = VkBaseExecutorProvider()
        var webAuthEnabled = false
        var isDebug = false

        fun setWebAuthEnabled(enabled: Boolean) = apply { webAuthEnabled = enabled }

        fun setDeviceIds(ids: DeviceIdsContainer) = apply { deviceIds = ids }

        fun setApiProvider(provider: VkApiManagerProvider) = apply { apiProvider = provider }

        private companion object {
            fun defaultAppInfo(application: Application): AppInfo {
                val info = application.packageManager.getPackageInfo(application.packageName, 0)
                val name = application.applicationInfo.loadLabel(application.packageManager).toString()
                @Suppress("DEPRECATION")
                return AppInfo(name, info.versionName ?: "", info.versionCode.toString())
            }
        }
    }
}
