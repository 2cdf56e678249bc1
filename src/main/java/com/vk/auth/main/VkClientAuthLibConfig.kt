/*
 * Collects everything the auth library needs into one read-only config object. The nested Builder
 * takes an application context and host-set fields, and build() turns them into this config.
 * build() registers a device id provider, creates the auth model from the model params, then
 * builds the API config, the profile storage, the silent-auth info provider and the OAuth manager,
 * and passes all of them to the constructor. build() throws IllegalStateException when
 * modelParams, authUiManager or legalInfo is null. It also throws when silentTokenExchanger is
 * null, unless web auth is on together with the WEB method. The init block only copies constructor
 * arguments into the properties.
 */
package com.vk.auth.main

import android.content.Context
import network.VkApiClient
import clientsettings.HttpClientSettings
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.external.ProviderComparator
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyControllerProviderImpl
import com.vk.core.util.DeviceIdProvider
import com.vk.silentauth.client.DelegatingSilentAuthInfoProvider
import com.vk.silentauth.client.InfoProvider
import com.vk.silentauth.client.ServiceInfoProviders
import com.vk.silentauth.client.SilentAuthInfoProvider
import com.vk.toggle.anonymous.SakFeatures
import com.vk.auth.main.SilentTokenProvider as VkSilentTokenProvider

/**
 * authHelper and silentAuthClient arrive as concrete types but are exposed through the
 * ProfileInfoStorage and SilentAuthInfoProvider types.
 */
class VkClientAuthLibConfig(
        context: Context,
        authModel: VkClientAuthModel,
        authUiManager: VkAuthUiManager,
        apiConfig: VKApiConfig,
        authHelper: SharedPreferencesProfileInfoStorage,
        libverifyProvider: LibverifyAuthFlowProvider?,
        legalInfo: VkClientLegalInfo,
        silentAuthClient: DelegatingSilentAuthInfoProvider,
        dataScreens: List<SignUpRouter.DataScreen>,
        oAuthManager: VkOAuthManager,
        externalAuthMethod: VkExternalServiceAuthMethod,
        silentTokenProvider: VkSilentTokenProvider,
        authFlowEnabled: Boolean,
        signUpConfig: AuthNoOpHolder,
        registrationConfig: StatEventConfig,
        isTransparentWidgetTransformationsOn: Boolean
) {
    val context: Context
    val authModel: VkClientAuthModel
    val authUiManager: VkAuthUiManager
    val apiConfig: VKApiConfig
    val authHelper: ProfileInfoStorage
    /** Where the passport gets the super app token; the host app may set its own. */
    var superappTokenProvider: SuperappTokenProvider = SuperappTokenProvider.None

    // The provider passed to the constructor is not kept
    val libverifyProvider: LibverifyAuthFlowProvider?
        get() = null

    val legalInfo: VkClientLegalInfo
    val silentAuthClient: SilentAuthInfoProvider
    val dataScreens: List<SignUpRouter.DataScreen>
    val oAuthManager: VkOAuthManager
    val externalAuthMethod: VkExternalServiceAuthMethod
    /**
     * Holds the constructor's silentTokenProvider, which is a StubSilentAuthExchanger when the
     * builder had web auth on with the WEB method.
     */
    val silentTokenExchanger: VkSilentTokenProvider
    val isAuthFlowEnabled: Boolean
    val signUpConfig: AuthNoOpHolder
    val registrationConfig: StatEventConfig
    /**
     * The builder fills this from smartLockEnabled, which is true there.
     */
    val isTransparentWidgetTransformationsOn: Boolean

    /**
     * The three flags are fixed to false, so VkClientAuthModel always takes its non-OTP, no-ads
     * and non-passwordless paths with these params.
     */
    class ModelParams(
            val login: String,
            val libverifyInfo: VkClientLibverifyInfo
    ) {
        val otpEnabled = false
        val adsEnabled = false
        val passwordlessEnabled = false
    }

    /**
     * Keeps the application context, so neither the config nor the model built from it holds on to
     * an Activity.
     */
    class Builder(context: Context) {
        val context: Context = context.applicationContext

        /**
         * Must be set before build(); when it is null, checkNotNull throws.
         */
        var modelParams: ModelParams? = null
        var authUiManager: VkAuthUiManager? = null
        var silentTokenExchanger: VkSilentTokenProvider? = null

        /**
         * A linked set keeps insertion order and drops duplicates; it starts with FAKE_VK and goes
         * to VkOAuthManager as it stands.
         */
        val oAuthServices = linkedSetOf(VkOAuthService.FAKE_VK)
        var legalInfo: VkClientLegalInfo? = null
        /**
         * With NONE, build() gives the service info provider a null comparator and 6; any other
         * value gives it a ProviderComparator and 2.
         */
        var externalAuthMethod = VkExternalServiceAuthMethod.NONE
        val authFlowEnabled = true
        val silentAuthEnabled = true
        val sakFeatureProvider: AuthNoOpHolder = AuthNoOpHolder.AuthNoOpHolderDefaults.DEFAULT
        val httpClientSettings = HttpClientSettings.DEFAULT
        val registrationConfig = StatEventConfig.DEFAULT
        val smartLockEnabled = true
        /**
         * Only together with the WEB method does this let build() skip the silentTokenExchanger
         * requirement.
         */
        var webAuthEnabled = false

        /**
         * Returns this builder so calls can be chained.
         */
        fun setExternalServiceAuthMethod(method: VkExternalServiceAuthMethod) = apply { externalAuthMethod = method }

        fun build(): VkClientAuthLibConfig {
            // Must run first, because the next line reads the id through the provider registered
            // here. A build that later fails a checkNotNull has still registered it.
            DeviceIdProvider.setDeviceIdProvider(DefaultDeviceIdProvider(context))
            val deviceId = DeviceIdProvider.getDeviceId(context)
            val authModelParams = checkNotNull(modelParams) { "AuthModel wasn't set. Call setAuthModel or setAuthModelData" }
            val authModel = VkClientAuthModel(context, authModelParams)
            // Starts from the library's default API config. It hands the chain the auth model's
            // host, the device id and a VkApiClient. The client's lambda reads the
            // FEATURE_CHOOSE_HOST toggle whenever the client invokes it, not once at build time.
            val apiConfig = VkClientAuthLib.getDefaultApiConfig(context).a().run {
                b { "api." + com.vk.api.sdk.k_2.a }
                c(authModel.host)
                d(deviceId)
                f(VkApiClient(context, silentAuthEnabled, httpClientSettings) { SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled() })
                e(null)
                // The holder of the anonymous token that calls made before sign-in carry.
                anonymousToken(com.vk.api.sdk.VKApiConfig.AnonymousToken(null, 0))
                a()
            }
            val authUiManager = checkNotNull(authUiManager) { "AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData" }
            val authHelper = SharedPreferencesProfileInfoStorage(context)
            // If constructing the provider throws, the failure becomes null instead of aborting
            // build().
            val libverifyProvider = runCatching { LibverifyControllerProviderImpl() }.getOrNull()
            val legalInfo = checkNotNull(legalInfo) { "Legal info links wasn't set. Call setLegalInfoLinks()" }
            // The info provider picks its service info provider from externalAuthMethod and is
            // wrapped in a DelegatingSilentAuthInfoProvider when the config is created.
            val infoProvider = InfoProvider(context)
                    .apply {
                        setServiceInfoProvider(
                                if (externalAuthMethod == VkExternalServiceAuthMethod.NONE) {
                                    ServiceInfoProviders.ServiceInfoProvider(context, null, 6)
                                } else {
                                    ServiceInfoProviders.ServiceInfoProvider(context, ProviderComparator(context), 2)
                                }
                        )
                    }
            val dataScreens = SignUpDataScreenOrder.getDefaultDataScreenOrder()
            val oAuthManager = VkOAuthManager(
                    context = context,
                    activityClass = VkClientAuthActivity.OauthActivity::class.java,
                    services = oAuthServices
            )

            return VkClientAuthLibConfig(
                    context = context,
                    authModel = authModel,
                    authUiManager = authUiManager,
                    apiConfig = apiConfig,
                    authHelper = authHelper,
                    libverifyProvider = libverifyProvider,
                    legalInfo = legalInfo,
                    dataScreens = dataScreens,
                    oAuthManager = oAuthManager,
                    externalAuthMethod = externalAuthMethod,
                    silentTokenProvider = if (webAuthEnabled && externalAuthMethod == VkExternalServiceAuthMethod.WEB) {
                        StubSilentAuthExchanger()
                    } else {
                        checkNotNull(silentTokenExchanger) { "VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger" }
                    },
                    silentAuthClient = DelegatingSilentAuthInfoProvider(infoProvider),
                    authFlowEnabled = authFlowEnabled,
                    signUpConfig = sakFeatureProvider,
                    registrationConfig = registrationConfig,
                    isTransparentWidgetTransformationsOn = smartLockEnabled
            )
        }
    }

    /**
     * libverifyProvider has a getter and superappTokenProvider an initializer, so neither is
     * assigned here.
     */
    init {
        this.context = context
        this.authModel = authModel
        this.authUiManager = authUiManager
        this.apiConfig = apiConfig
        this.authHelper = authHelper
        this.legalInfo = legalInfo
        this.silentAuthClient = silentAuthClient
        this.dataScreens = dataScreens
        this.oAuthManager = oAuthManager
        this.externalAuthMethod = externalAuthMethod
        this.silentTokenExchanger = silentTokenProvider
        isAuthFlowEnabled = authFlowEnabled
        this.signUpConfig = signUpConfig
        this.registrationConfig = registrationConfig
        this.isTransparentWidgetTransformationsOn = isTransparentWidgetTransformationsOn
    }
}
