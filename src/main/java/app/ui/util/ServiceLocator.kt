package app.ui.util

import app.bridge2.EmptyBanState
import app.bridge2.ThemeConfig
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import java.util.concurrent.ConcurrentHashMap

/**
 * The registry of the mini-app SDK's services: SuperappKit.initialize registers what the host
 * program hands in (router, bridges, API groups), and the SDK's classes look them up here.
 *
 * A service is registered either as one instance for the whole process ([register]) or as a
 * factory whose instance belongs to the signed-in session ([registerSession]): [reset], called on
 * log-out, drops those instances so the next use builds them for the new session.
 */
object ServiceLocator {

    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val sessionFactories = ConcurrentHashMap<Class<*>, () -> Any>()
    private val sessionServices = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T : Any> registerSession(type: Class<T>, factory: () -> T) {
        sessionFactories[type] = factory
        sessionServices.remove(type)
    }

    /** The service registered for [type], or null when none is. */
    @JvmStatic
    fun <T : Any> find(type: Class<T>): T? {
        val service = services[type]
            ?: sessionFactories[type]?.let { factory -> sessionServices.getOrPut(type, factory) }
        return type.cast(service)
    }

    /** The service registered for [type]; throws when the SDK was not started with one. */
    @JvmStatic
    fun <T : Any> require(type: Class<T>): T =
        find(type) ?: throw IllegalStateException("${type.name} is not registered: call SuperappKit.initialize first")

    /** Drops the instances built for the signed-in session; their factories build them anew on next use. */
    @JvmStatic
    fun reset() {
        sessionServices.clear()
    }

    @JvmStatic
    fun analyticsBridge(): SuperappAnalyticsBridge = require(SuperappAnalyticsBridge::class.java)

    private val defaultBanState = EmptyBanState()

    /** The ban state the host hands in, else the default one: not banned. */
    @JvmStatic
    fun banState(): ThemeConfig = find(ThemeConfig::class.java) ?: defaultBanState

    @JvmStatic
    fun getBanState(): ThemeConfig = banState()

    val banState: ThemeConfig
        @JvmName("banStateValue") get() = banState()

    private val defaultApi by lazy { superapp.SuperappApi() }

    /** The SDK's API methods, grouped by section (the host may hand in its own). */
    @JvmStatic
    fun api(): superapp.SuperappApi = find(superapp.SuperappApi::class.java) ?: defaultApi

    @JvmStatic
    fun getApi(): superapp.SuperappApi = api()

    @JvmStatic
    fun superappApi(): superapp.SuperappApi = api()

    @JvmStatic
    fun superappApiRegistry(): superapp.SuperappApi = api()

    @JvmStatic
    fun apiRegistry(): superapp.ApiRegistry = superapp.ApiRegistry

    @JvmStatic
    fun get(): superapp.SuperappApi = api()

    @JvmStatic
    fun getSuperappApi(): superapp.SuperappApi = api()

    @JvmStatic
    fun apiBridge(): superapp.SuperappApi = api()

    /** The host's Google Pay transactions bridge, set by a host that pays natively (none is built in: unset, it fails fast). */
    lateinit var superappGooglePayTransactionsBridge: Any

    private val defaultAuth: app.bridge2.AuthBridge = app.bridge2.SessionState()

    /** The signed-in session as the host hands it in, else the default bridge over the auth library's session. */
    @JvmStatic
    fun auth(): app.bridge2.AuthBridge = find(app.bridge2.AuthBridge::class.java) ?: defaultAuth

    /** The signed-in session (the SDK's [app.bridge2.SessionState] unless the host registers its own). */
    @JvmStatic
    fun session(): app.bridge2.AuthBridge = auth()

    // The same session bridge under the names the browser and auth screens ask for it by.
    @JvmStatic
    fun authBridge(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun getAuth(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun authSource(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun getSuperappAuth(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun sessionState(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun authState(): app.bridge2.AuthBridge = auth()

    // The session bridge as the session stats and the exchange-token delegate hand it to AuthBridgeUtils.getAuth.
    @JvmStatic
    fun appContext(): app.bridge2.AuthBridge = auth()

    @JvmStatic
    fun authSettings(): app.bridge2.AuthBridge = auth()

    private val defaultLinkRouter = object : app.bridge2.LinkRouterProvider {}

    /** The host's link router, else the default one that hands links to the system. */
    @JvmStatic
    fun getLinkRouter(): app.bridge2.LinkRouterProvider =
        find(app.bridge2.LinkRouterProvider::class.java) ?: defaultLinkRouter

    @JvmStatic
    fun linkRouter(): app.bridge2.LinkRouterProvider = getLinkRouter()

    @JvmStatic
    fun linkOpener(): app.bridge2.LinkRouterProvider = getLinkRouter()

    /** The router that opens links outside the app. */
    @JvmStatic
    fun getBrowserOpener(): app.bridge2.LinkRouterProvider = getLinkRouter()

    /** The UI router the host hands in (SuperappKit.initialize registers it); throws when none is. */
    @JvmStatic
    fun getUiRouter(): app.bridge2.SuperappUiBridge = require(app.bridge2.SuperappUiBridge::class.java)

    // The same router under the names the browser, auth and ad screens ask for it by.
    @JvmStatic
    fun uiRouter(): app.bridge2.SuperappUiBridge = getUiRouter()

    val uiRouter: app.bridge2.SuperappUiBridge
        @JvmName("uiRouterValue") get() = getUiRouter()

    @JvmStatic
    fun router(): app.bridge2.SuperappUiBridge = getUiRouter()

    @JvmStatic
    fun getRouter(): app.bridge2.SuperappUiBridge = getUiRouter()

    @JvmStatic
    fun superappUiBridge(): app.bridge2.SuperappUiBridge = getUiRouter()

    private val defaultThemeSource = androidx.compose.foundation.text.m_2()

    /** Gives the style of the SDK's screens for a theme (its f(theme)). */
    @JvmStatic
    fun themeSource(): androidx.compose.foundation.text.m_2 =
        find(androidx.compose.foundation.text.m_2::class.java) ?: defaultThemeSource

    @JvmStatic
    fun themeProvider(): androidx.compose.foundation.text.m_2 = themeSource()

    @JvmStatic
    fun themeHelper(): androidx.compose.foundation.text.m_2 = themeSource()

    /** The theme the host shows now: the registered one, else light. */
    @JvmStatic
    fun themeState(): app.bridge2.ThemeState = find(app.bridge2.ThemeState::class.java) ?: app.bridge2.ThemeState.LIGHT

    @JvmStatic
    fun currentTheme(): app.bridge2.ThemeState = themeState()

    @JvmStatic
    fun themeMode(): app.bridge2.ThemeState = themeState()

    @JvmStatic
    fun themeConfig(): app.bridge2.ThemeState = themeState()

    @JvmStatic
    fun obj(): app.bridge2.ThemeState = themeState()

    @JvmStatic
    fun uiSettings(): app.bridge2.ThemeState = themeState()

    @JvmStatic
    fun uiBridge(): app.bridge2.ThemeState = themeState()

    // The callers below call these for their effect alone, before building an image controller,
    // reading the location or the orders: nothing has to be prepared for those here.
    @JvmStatic
    fun ensureInitialized() = Unit

    @JvmStatic
    fun init() = Unit

    @JvmStatic
    fun initialize() = Unit

    @JvmStatic
    fun initImageLoader() = Unit

    @JvmStatic
    fun instance(): ServiceLocator = this

    /** The sign-in methods of the API. */
    val authService: superapp.SuperappApi.Auth
        get() = api().auth

    @JvmStatic
    fun imageProvider() = Unit

    @JvmStatic
    fun imageFactory() = Unit

    @JvmStatic
    fun imageControllerFactory() = Unit

    @JvmStatic
    fun imageBridge() = Unit

    @JvmStatic
    fun getImageBridge() = Unit

    @JvmStatic
    fun superappImage() = Unit

    @JvmStatic
    fun location() = Unit

    @JvmStatic
    fun ordersBridge() = Unit
}
