package com.vk.superapp

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.superapp.browser.internal.cache.AppsCacheInMemoryManager
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler
import java.util.concurrent.ExecutorService

/**
 * Класс-обертка для [SuperappConfig].
 */
object SuperappBrowserCore {

    /**
     * Настройки SDK.
     */
    internal lateinit var settings: SuperappConfig

    /** Whether the settings were handed in. */
    @JvmStatic
    fun isInitialized(): Boolean = ::settings.isInitialized

    /** The app bridges of a mini app (its stats sender) stay off until the settings are handed in. */
    @JvmStatic
    fun isBridgeDisabled(): Boolean = !isInitialized()

    /**
     * Клиенсткое приложение.
     */
    val application: Application get() = settings.application

    /**
     * Like the other getters here, this throws until settings has been assigned.
     */
    internal val appInfo: SuperappConfig.AppInfo
        get() = settings.appInfo

    /**
     * Признак отладки.
     */
    val isDebug: Boolean get() = settings.isDebug

    /**
     * Признак доступности GMS.
     */
    val isGmsAvailable: Boolean by lazy {
        // Checked so that reading this before setup gives false instead of throwing. The result is
        // cached, so a later setup won't change it.
        if (::settings.isInitialized) {
            settings.run {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS
            }
        } else {
            false
        }
    }

    internal val cache by lazy { AppsCacheInMemoryManager() }

    /**
     * The cast fails unless executorProvider is a VkBaseExecutorProvider.
     */
    internal val executor: ExecutorService by lazy {
        (settings.executorProvider as VkBaseExecutorProvider).baseComputationExecutor
    }

    /**
     * Wraps the same executor, so first use also requires settings to be assigned.
     */
    internal val scheduler by lazy {
        ExecutorScheduler(executor, false, false)
    }
}
