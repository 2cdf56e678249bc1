/*
 * Holds the process-wide SuperappConfig and derives the VK API manager, its config, the host and
 * an OkHttp client holder from it through lazies that each compute once on first use. The config
 * must be assigned before any getter other than b runs, because every lazy reads it directly. The
 * many short and alternate members only forward to the same few getters. setHost changes the host
 * at runtime, persists it and notifies the HostInitializer's listeners.
 */
package com.vk.superapp.api.core

import android.app.Application
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.k_2
import com.vk.core.preference.Preference
import com.vk.superapp.core.SuperappConfig
import host.HostInitializer
import api.client.OkHttpClientHolder
import text.StringUtils

public object SuperappApiCore {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and because
     * the lazies below cache their values, reassigning it later does not change a manager or
     * config already built.
     */
    public lateinit var config: SuperappConfig

    /** The config, or null before SuperappKit set it (the stat parameters check it first). */
    public val b: SuperappConfig? get() = if (::config.isInitialized) config else null

    /** The config the stat parameters read the external device id from. */
    public fun c(): SuperappConfig = config

    private val appSettingsLazy by lazy {
        config.vkApiManagerProvider
    }
    /**
     * The manager is created once from the provider and then shared by getApiManager and every
     * alias that forwards to it.
     */
    private val apiManagerLazy = lazy {
        appSettingsLazy.createManager()
    }
    val vkSettingsLazy = lazy {
        getApiManager().config.v.value
    }
    private val apiConfigLazy = lazy {
        getApiManager().config
    }

    private val hasNonEmptyValue by lazy {
        StringUtils.normalize(getApiManager().d().d.value).length > 0
    }

    private val hostStoreLazy = lazy {
        HostInitializer(config.application)
    }

    private val okHttpClientLazy = lazy {
        // The client is read from the API config each time the function is invoked, not captured
        // once here.
        OkHttpClientHolder(object : core.provider2.Function0<okhttp3.OkHttpClient> { override fun invoke() = getApiConfig().f.a() })
    }

    /**
     * Get [SuperappConfig.ConfigFlags]
     */
    public fun getConfigFlags(): SuperappConfig.ConfigFlags = config.flags

    public fun getConfigVersion(): Int = getApiConfig().b

    public fun getApiConfig(): VKApiConfig = apiConfigLazy.value

    public fun getApiManager(): VKApiManager = apiManagerLazy.value

    public fun getApplication(): Application = config.application

    public fun getHost(): String = getApiConfig().d.value

    public fun getAppInfo(): SuperappConfig.ExecutorProvider = config.executorProvider

    public fun getUserId(): String = config.flags.userIdProvider.invoke()

    public fun isDebugMode(): Boolean = config.debugMode

    // The names the SDK's callers use for the members above.
    @get:JvmName("apiManagerValue")
    public val apiManager: VKApiManager get() = getApiManager()

    public fun apiManager(): VKApiManager = getApiManager()

    public fun manager(): VKApiManager = getApiManager()

    @JvmStatic
    public fun d(): VKApiManager = getApiManager()

    /** The object itself under the short name its Java callers null-check. */
    @JvmField
    public val a_5: SuperappApiCore = this

    public fun a(): VKApiConfig = getApiConfig()

    @get:JvmName("appInfoValue")
    public val appInfo: SuperappConfig.ExecutorProvider get() = getAppInfo()

    @get:JvmName("hostValue")
    public val host: String get() = getHost()

    /**
     * Reads the same field b as getConfigVersion, so both return the same number.
     */
    public fun getAppId(): Int = getApiConfig().b

    public fun getClientSecret(): String? = getApiConfig().j

    public fun configVersion(): Int = getConfigVersion()

    public fun userId(): String = getUserId()

    /** Told of each new host given to [setHost]. */
    public val hostNotifier: HostInitializer get() = hostStoreLazy.value

    public fun setVKHostInternal(host: String): Unit = setHost(host)

    /**
     * Steps run in order: k_2.a gets the host, it is stored in preferences, then each listener
     * receives it; the first call builds the HostInitializer from config.application.
     */
    public fun setHost(host: String): Unit = with(hostStoreLazy.value) {
        k_2.a = host
        Preference.putString("com.vk.superapp.core.host", "vk_sak_core_host", host)
        for (listener in listeners) {
            listener(host)
        }
    }
}
