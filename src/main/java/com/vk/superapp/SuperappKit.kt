/*
 * Starts the SDK once. It builds the component set and dependency bundle from a SuperappKitConfig,
 * then, under a lock, hands them to SuperappInitializer. After that it sets up, in order, host
 * resolution, auth, anonymous features, logging, the stats pipeline, crash reporting and the API
 * host. SuperappComponents creates every dependency eagerly on construction, including the
 * analytics bridge picked by createAnalyticsBridge, so configuration errors surface before the
 * initialized check.
 */
package com.vk.superapp

import android.app.Application
import android.os.SystemClock
import app.bridge.errors.ErrorBridge
import app.bridge2.BrowserLinkOpener
import app.bridge2.EmptyTextInputHandler
import app.bridge2.SessionHolder
import app.bridge2.SessionState
import app.bridge2.SuperappAdBridge
import app.bridge2.SuperappApiRegistry
import app.ui.util.ScopeFactory
import androidx.compose.foundation.text.m_2
import androidx.compose.material.r0_2
import androidx.compose.ui.input.pointer.z_2
import com.google.gson.internal.f_2
import com.vk.api.sdk.VKHost
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.OAuthUtils
import com.vk.superapp.advertisement.bridges.DefaultSuperappAdBridge
import com.vk.superapp.analytics.EmptyAnalytics
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.api.contract.ApiContract
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.logs.SuperappLogger
import com.vk.superapp.stats.SessionStatTask
import com.vk.superapp.toggles.AnonymousFeatureInitializer
import com.vk.toggle.anonymous.SakFeatures
import com.vungle.warren.utility.HashSteps
import crash.CrashReporter
import host.HostResolver
import metrics.StartupMetrics
import stat.DefaultStatSink

/**
 * SuperAppKit - kit для работы с веб-приложениями VK
 */
object SuperappKit {

    /**
     * Инициализация SuperAppKit SDK
     */
    fun initialize(config: SuperappKitConfig) {
        val uiHandlers = SuperappInitializer.UiHandlers(
            uiRouter = DefaultBrowserUiRouter(),
            textInputHandler = EmptyTextInputHandler()
        )

        // Building the components runs createAnalyticsBridge, so a config that neither disables
        // analytics nor has a tracker id throws here, before the initialized check below.
        val components = SuperappComponents(config)
        // The host is copied into the registry before the registry is packed into the
        // Dependencies, so the initializer receives it already set.
        components.hostSettings.host = components.host
        val dependencies = SuperappInitializer.Dependencies(
            components.sdkDependencies,
            components.hostSettings,
            components.httpClientFactory,
            components.featureFlags,
            components.analyticsBridge,
            components.textInputHandler,
            components.storage,
            components.themeState,
            components.apiContract,
            components.adBridge,
            components.utilityBridge,
            components.cookieStore,
            components.jsonFactory,
            components.pointerHandler
        )

        // Throws IllegalStateException once SuperappInitializer reports itself initialized; the
        // same test is repeated under the lock, where a positive result only logs a warning
        // instead of running the setup again.
        check(!SuperappInitializer.isInitialized) { "SuperappKit was already initialized!" }
        synchronized(this) {
            if (SuperappInitializer.isInitialized) {
                WebLogger.w("SuperappKit was already initialized!")
            } else {
                // A failure to record the start time is swallowed so it cannot stop
                // initialization.
                runCatching {
                    StartupMetrics.startTime = SystemClock.elapsedRealtime()
                }

                SuperappInitializer.start(
                    superappSettings = config.settings,
                    uiHandlers = uiHandlers,
                    dependencies = dependencies
                )

                // Настраиваем SakKit
                HostResolver.init(VKHost.defaultHost, SuperappApiCore::setVKHostInternal)
                // The resolver is registered as a host listener and then fed the default host at
                // once, so it holds a value now and also follows later notifications from
                // hostNotifier.
                val setVkHost = HostResolver::setHost
                SuperappApiCore.hostNotifier.addListener(setVkHost)
                setVkHost(VKHost.defaultHost)

                // Инициализируем Auth SDK
                VkClientAuthLib.initialize(
                    config.authConfig
                )

                val anonymousFeatureSettings = config.settings.anonymousFeatureSettings
                with(config.settings) {
                    AnonymousFeatureInitializer(application, executorProvider).initialize(anonymousFeatureSettings)
                }

                // The auth context must be an Application instance; any other Context makes this
                // cast throw ClassCastException, and the logger, stats and crash setup below all
                // use this value.
                val application = config.authConfig.context as Application
                with(config.settings) {
                    SuperappLogger.init(
                        application = application,
                        appId = appInfo.name,
                        appVersion = appInfo.version,
                        externalDir = filesDir,
                        logToConsole = networkSettings.loggingEnabled
                    )
                }
                // The stat pipeline stores nothing until it is started; the session stats below go through it.
                // Its stored batches and the events sent to Stat.settings' sink (the sign-in funnels) go to the API.
                val statSink = object : stat.DefaultStatSink() {
                    // Each event goes to the base sink first and then to the API; a non-list event
                    // is wrapped, so one event becomes a one-element batch, while a list of three
                    // goes out as one batch of three.
                    override fun send(event: Any) {
                        super.send(event)
                        val events = event as? List<*> ?: listOf(event)
                        val requests = com.vk.superapp.api.contract.StatsRequests()
                        // The signed-in request is used when VkClientAuthLib.c() returns non-null,
                        // otherwise the anonymous one.
                        val call = if (VkClientAuthLib.c() != null) requests.addEventsSakMobile(events) else requests.addEventsSakMobileAnonymously(events)
                        // Success is ignored and a failed request is only logged, not retried
                        // here.
                        call.subscribe({}, { WebLogger.e(it) })
                    }
                }
                // The same sink instance serves both the pipeline config and Stat.settings.
                com.vk.stat.Stat.initialize(application, com.vk.stat.Stat.Config(statSink))
                com.vk.stat.Stat.settings = com.vk.stat.Stat.Settings(statSink)
                // The executor is built lazily from SuperappBrowserCore.settings, so that lateinit
                // property must be set by this point or the read throws.
                SuperappBrowserCore.executor.execute(
                    SessionStatTask(
                        context = application,
                        appInfo = config.settings.appInfo
                    )
                )

                // Crash reporting is installed only outside debug mode, and any failure while
                // installing it is swallowed so startup continues.
                if (!config.settings.isDebug) {
                    runCatching {
                        val identifier = OAuthUtils.getAppIdentifier(application)
                        // Replaces the process-wide default uncaught exception handler with one
                        // built from the app identifier.
                        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(identifier))
                        // Crashes in the kit's code are also written to the crash log folder first.
                        crash.CrashHandler(CrashReporter.Hook(crash.CrashLogService(application)))
                    }
                }

                runCatching {
                    StartupMetrics.setEnabledFromSettings(application)
                }
                // The API host is picked by the choose-host anonymous feature initialized above,
                // and it is set last, after the resolver setup.
                val superAppKitReport = if (SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()) {
                    "vk.ru"
                } else {
                    "vk.com"
                }
                SuperappApiCore.setVKHostInternal(superAppKitReport)
            }
        }
    }

    /**
     * Компоненты SDK
     */
    private class SuperappComponents(config: SuperappKitConfig) {

        val sdkDependencies = SessionState()

        val hostSettings = SuperappApiRegistry()

        val httpClientFactory = ScopeFactory()

        val featureFlags = ErrorBridge()

        /**
         * Аналитика
         */
        val analyticsBridge = createAnalyticsBridge(config.analyticsConfig)

        val textInputHandler = m_2()

        val storage = BrowserLinkOpener()

        val apiContract = ApiContract()

        val jsonFactory = f_2()

        val themeState = r0_2()

        /**
         * If constructing the default ad bridge or the cast throws anything, an Error included,
         * the SessionHolder bridge is used instead.
         */
        val adBridge: SuperappAdBridge = try {
            DefaultSuperappAdBridge() as SuperappAdBridge
        } catch (ignored: Throwable) {
            SessionHolder() as SuperappAdBridge
        }

        val utilityBridge = HashSteps()

        val host = String()

        val cookieStore = DefaultStatSink()

        val pointerHandler = z_2()
    }

    /**
     * Создание аналитики
     */
    private fun createAnalyticsBridge(analyticsConfig: MyTrackerAnalyticsConfig): SuperappAnalyticsBridge =
        if (analyticsConfig.trackingDisabled) {
            // Disabling tracking wins even when a tracker id is present.
            EmptyAnalytics
        } else if (analyticsConfig.trackerId == null) {
            // With tracking neither disabled nor given an id, error throws IllegalStateException,
            // which ends SuperappKit.initialize.
            error("You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()")
        } else {
            // Any failure while constructing the tracker analytics falls back to EmptyAnalytics
            // instead of failing initialization.
            runCatching {
                MyTrackerAnalytics(analyticsConfig)
            }.getOrNull() ?: EmptyAnalytics
        }
}
