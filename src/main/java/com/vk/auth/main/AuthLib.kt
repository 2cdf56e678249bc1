package com.vk.auth.main

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registry of flow callbacks: screens report each outcome here and every registered callback
 * hears it. "Listeners" and "callbacks" are one list.
 */
object AuthLib {

    private val callbacks = CopyOnWriteArrayList<AuthFlowCallbacks>()

    /** The application context, set when the library starts; presenters without a view use it. */
    @JvmStatic
    var appContext: Context? = null

    /** Where the screens send their statistics; the library's start may set the host's sender. */
    @JvmStatic
    var statSender: AuthStatSender = AuthStatSender.Default

    /** The host's router for pages outside the screens; null opens them in the browser. */
    @JvmStatic
    var authRouter: com.vk.auth.base.AuthRouter? = null

    /** The accounts signed in on this device, when the host keeps them. */
    @JvmStatic
    var accountManager: com.vk.auth.accountmanager.AccountManagerRepository? = null

    /** The accounts signed in on this device with their exchange tokens (the account carousel's). */
    @JvmStatic
    var userEntries: UserEntries? = null

    @JvmStatic
    fun userEntries(context: Context): UserEntries = userEntries ?: SavedUserEntries(context)

    /** The common error handler of callers without a screen: errors are logged and handed back as they are. */
    @JvmStatic
    fun getDefaultErrorHandler(): com.vk.auth.commonerror.CommonApiErrorHandler = DefaultErrorHandler

    /** The activity that hosts the library's own screens (the validate-phone router opens it). */
    @JvmStatic
    fun requireActivityClass(): Class<*> = VkClientAuthActivity::class.java

    /** The sign-up flow's router and strategy, set by the host that runs sign-up. */
    class Config(val signUpRouter: SignUpRouter, val signUpStrategy: SignUpStrategy)

    lateinit var config: Config

    /** [config], or null before a host set one. */
    val configOrNull: Config? get() = if (::config.isInitialized) config else null

    private object DefaultErrorHandler : com.vk.auth.commonerror.CommonApiErrorHandler {
        override val apiErrorViewDelegate: callbacks.AdLoadCallbacks? = null
    }

    @JvmStatic
    fun addCallback(callback: AuthFlowCallbacks) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    @JvmStatic
    fun removeCallback(callback: AuthFlowCallbacks) {
        callbacks.remove(callback)
    }

    @JvmStatic
    fun addListener(listener: AuthFlowCallbacks) = addCallback(listener)

    @JvmStatic
    fun addAuthCallback(callback: AuthFlowCallbacks) = addCallback(callback)

    @JvmStatic
    fun removeAuthCallback(callback: AuthFlowCallbacks) = removeCallback(callback)

    @JvmStatic
    fun removeListener(listener: AuthFlowCallbacks) = removeCallback(listener)

    /** Calls [action] on every registered callback, the oldest first. */
    @JvmStatic
    fun forEachCallback(action: (AuthFlowCallbacks) -> Unit) {
        callbacks.forEach(action)
    }

    @JvmStatic
    fun notifyCallbacks(action: (AuthFlowCallbacks) -> Unit) = forEachCallback(action)

    @JvmStatic
    fun withAuthCallback(action: (AuthFlowCallbacks) -> Unit) = forEachCallback(action)

    /** Calls [action] on the callback registered last, if any. */
    @JvmStatic
    fun updateCurrentCallback(action: (AuthFlowCallbacks) -> Unit) {
        callbacks.lastOrNull()?.let(action)
    }
}
