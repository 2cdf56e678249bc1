package com.vk.superapp

import androidx.compose.foundation.text.m_2
import androidx.compose.material.r0_2
import androidx.compose.ui.input.pointer.z_2
import app.bridge.errors.ErrorBridge
import app.bridge2.BrowserLinkOpener
import app.bridge2.EmptyTextInputHandler
import app.bridge2.SessionState
import app.bridge2.SuperappAdBridge
import app.bridge2.SuperappApiRegistry
import app.bridge2.SuperappUiBridge
import app.bridge2.AuthBridge
import app.bridge2.LinkRouterProvider
import app.ui.util.ServiceLocator
import app.ui.util.ScopeFactory
import com.google.gson.internal.f_2
import com.vk.superapp.api.contract.ApiContract
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.core.SuperappConfig
import com.vungle.warren.utility.HashSteps
import stat.DefaultStatSink

/**
 * Starts the mini-app SDK once: it hands the settings to the SDK's cores and keeps the UI
 * handlers and the host program's bridges, which the service locator gives out.
 */
object SuperappInitializer {

    @Volatile
    var isInitialized = false
        private set

    /** The UI side given at the start; set by [start]. */
    lateinit var uiHandlers: UiHandlers
        private set

    /** The host program's bridges given at the start; set by [start]. */
    lateinit var dependencies: Dependencies
        private set

    class UiHandlers(
        val uiRouter: SuperappUiBridge,
        val textInputHandler: EmptyTextInputHandler
    )

    class Dependencies(
        val session: SessionState,
        val apiRegistry: SuperappApiRegistry,
        val scopeFactory: ScopeFactory,
        val errorBridge: ErrorBridge,
        val analytics: SuperappAnalyticsBridge,
        val textInputHandler: m_2,
        val linkOpener: BrowserLinkOpener,
        val themeState: r0_2,
        val apiContract: ApiContract,
        val adBridge: SuperappAdBridge,
        val utilityBridge: HashSteps,
        val statSink: DefaultStatSink,
        val jsonFactory: f_2,
        val pointerHandler: z_2
    )

    /** Hands [superappSettings] to the browser and API cores, keeps the handlers and bridges and registers them. */
    fun start(superappSettings: SuperappConfig, uiHandlers: UiHandlers, dependencies: Dependencies) {
        SuperappBrowserCore.settings = superappSettings
        SuperappApiCore.config = superappSettings
        this.uiHandlers = uiHandlers
        this.dependencies = dependencies
        // The SDK's classes find the host's router, session, analytics and link opener through the service locator.
        ServiceLocator.register(SuperappUiBridge::class.java, uiHandlers.uiRouter)
        ServiceLocator.register(AuthBridge::class.java, dependencies.session)
        ServiceLocator.register(SuperappAnalyticsBridge::class.java, dependencies.analytics)
        ServiceLocator.register(LinkRouterProvider::class.java, dependencies.linkOpener)
        isInitialized = true
    }
}
