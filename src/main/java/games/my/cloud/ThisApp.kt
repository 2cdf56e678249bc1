package games.my.cloud

import androidx.work.Configuration
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.superapp.SuperappInitializer
import com.vk.superapp.SuperappKit
import com.vk.superapp.SuperappKitConfig
import com.google.firebase.FirebaseApp
import app.tornerio.core.Copyable
import games.my.cloud.base.DaggerApplication
import games.my.cloud.tv.R
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import games.my.mrgs.my.tracker.MRGSMyTrackerParams
import androidx.work.WorkerFactory
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.user.UserRepository

/**
 * The application. BaseApplication builds the component and fills the fields below before
 * onCreate; WorkManager builds its workers through the injected factory.
 */
class ThisApp : BaseApplication(), Configuration.Provider, DaggerApplication {

    lateinit var workerFactory: WorkerFactory

    lateinit var offerwallRepository: OfferwallTaskRepositoryImpl

    lateinit var userRepository: UserRepository

    lateinit var authRepository: AuthRepository

    /**
     * The player's dependencies (PlayKeyCloudActivity injects itself from it).
     */
    override val source: Any by lazy { app.di.AppComponent(this) }

    override fun onCreate() {
        super.onCreate()
        // The default Firebase app of res/values/strings_firebase.xml, which analytics reads; on a device the manifest's
        // FirebaseInitProvider has made it before this and it is handed back (the test runner starts no providers).
        FirebaseApp.initializeApp(this)
        // The root DI context of the VK libraries, and the activity-lifecycle tracking they read.
        com.vk.di.initialize()
        com.vk.lifecycle.AppLifecycleDispatcher.register(this)
        // The encrypted store of the VK Pay token that a mini app's page gets after the biometric check.
        com.vk.core.preference.crypto.EncryptedPrefsStore.initialize(this, com.vk.core.preference.crypto.SafeEncryptedPreferences())
        // The bundled SDK (sign-in, billing, tracker, support) starts with the app's keys.
        MRGService.service(
            this,
            MRGServiceParams.init(getString(R.string.mrgs_app_id), getString(R.string.mrgs_app_secret), MRGSPlatform.ANDROID),
            listOf<Copyable>(
                MRGSMyGamesAuthParams.init(getString(R.string.mrgs_mygames_client_id)),
                MRGSMyTrackerParams.init(getString(R.string.mrgs_mytracker_app_id))
            )
        )
        // The mini-app kit, which starts the VK sign-in library; its silent sign-in hands the VK token to the app's own exchange.
        val superappConfig =
            SuperappKitConfig.Builder(this).setAuthConfig {
                modelParams = VkClientAuthLibConfig.ModelParams("oauth." + com.vk.api.sdk.k_2.a, VkClientLibverifyInfo.createDefault())
                authUiManager = object : VkAuthUiManager {}
                legalInfo = VkClientLegalInfo(
                    "https://" + VkClientAuthLib.staticHost + "/terms",
                    "https://" + VkClientAuthLib.staticHost + "/privacy",
                    "https://" + VkClientAuthLib.staticHost + "/about"
                )
                silentTokenExchanger = SilentAuthProvider(this@ThisApp)
            }.disableMyTrackerAnalytics().build()
        // The kit starts once a process (a second start throws); an application object made anew in the same process,
        // as the test runner makes one for each test, hands the sign-in library its own context only.
        if (SuperappInitializer.isInitialized) VkClientAuthLib.initialize(superappConfig.authConfig) else SuperappKit.initialize(superappConfig)
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        /**
         * Receiver for set-up blocks run on behalf of the application.
         */
        val INITIAL_VALUE = Unit
    }
}
