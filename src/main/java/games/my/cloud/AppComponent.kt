/*
 * Builds and hands out the app's object graph: API and HTTP clients, database and DAOs, preference
 * stores, repositories and the factories that create background workers. Each binding is a field
 * holding a provider that wraps ComponentProvider with a fixed index. The first get() runs the
 * matching branch, and that branch pulls its own dependencies from other provider fields. A chain
 * such as networkClient to httpClient to buildNumber is therefore resolved lazily, on demand.
 * injectApp fills the application object from these providers, and child components receive this
 * instance so they reach the same cached bindings.
 */
package games.my.cloud

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import games.my.cloud.featureroot.ContextHolder
import app.prefs.AuthStorage
import app.prefs.IntentPrefs
import app.prefs.IntentStorage
import app.prefs.QueuePrefs
import app.prefs.ScreenStatPrefs
import app.prefs.SharedPrefsAuthStorage
import api.CloudApi
import okhttp3.OkHttpClient
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import javax.inject.Provider
import ui.onboarding.OnboardingState
import ui.onboarding.PrefsOnboardingState
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_game_open.queue.GameQueueWorker
import games.my.cloud.feature_game_open.queue.GameReadyWorker
import games.my.cloud.feature_library.CloudDatabaseProvider
import games.my.cloud.feature_onboarding.tv.HttpClientFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.localdata.db.dao.CardsDao
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.localdata.db.dao.TariffPlansDao
import games.my.cloud.localdata.db.dao.UsersDao
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthRepositoryImpl
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.broadcast.BroadcastRepositoryImpl
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.intents.IntentRepositoryImpl
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.tariff.TariffRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserRepositoryImpl

/**
 * Takes the module that supplies the application Context; every binding that needs a Context reads
 * it through the private a extension at the end of the file.
 */
class AppComponent(@JvmField val appModule: ApplicationContextModule) : BaseInjectedActivity() {
    val self: AppComponent get() = this

    /**
     * Always returns an empty immutable set.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Must run only after construction, once every provider field below is assigned. The first
     * get() of a repository here builds its whole chain; for example, userRepository.get() can
     * create the users DAO, the database, the API client and the auth repository. The worker map
     * is keyed by each worker's fully qualified class name. The offerwall repository is new on
     * every call, while the user and auth repositories are shared cached instances.
     */
    override fun injectApp(app: ThisApp) {
        app.workerFactory = AppWorkerFactory(ImmutableMap.of(GameQueueWorker::class.java.name, gameQueueWorkerFactory, GameReadyWorker::class.java.name, gameReadyWorkerFactory))
        app.offerwallRepository = createOfferwallTaskRepository()
        app.userRepository = userRepository.get()
        app.authRepository = authRepository.get()
    }

    /**
     * A new child object is built on each call; passing self gives it the same cached providers.
     */
    override fun retainedComponentBuilder(): SettingsComponent {
        return SettingsComponent(self)
    }

    override fun serviceComponentBuilder(): ServiceComponentHolder {
        return ServiceComponentHolder(self)
    }

    // Builds the binding selected by index.
    class ComponentProvider<T>(
        val component: AppComponent,
        val index: Int
    ) : Provider<T> {

        /**
         * The unchecked casts rely on each field pairing a Provider of the right type with its
         * index; a mismatched pair fails only later, with a ClassCastException where the value is
         * used.
         */
        @SuppressWarnings("unchecked")
        override fun get(): T {
            // Each branch creates a fresh object; caching is done by the DoubleCheck or
            // SingleCheck wrapper around this provider, not here.
            return when (index) {
                // Index 0 returns a factory rather than a worker: each call to its method builds a
                // new GameQueueWorker with a new games repository and context holder, plus the
                // shared Resources.
                0 -> object : AppWorkerFactory.Assisted() {
                    override fun a(
                        appContext: Context,
                        params: WorkerParameters
                    ): ListenableWorker {
                        return GameQueueWorker(appContext, params).apply {
                            gamesRepository = component.createGamesRepository()
                            queuePendingIntent = ContextHolder(component.appModule.a)
                            resources = component.resources.get()
                        }
                    }
                } as T
                // Index 1 depends on index 2 through httpClient, and index 2 in turn reads indexes
                // 3, 4 and 5.
                1 -> CloudApiFactory.createCloudApi(component.httpClient.get()) as T
                2 -> HttpClientFactory.createClient(
                    component.buildNumber.get(), component.versionName.get(), component.osVersion.get()
                ) as T
                // The build number and version name are fixed strings, while index 5 reads the
                // device's Android release at first use.
                3 -> "54" as T
                4 -> "1.48.54m" as T
                5 -> Build.VERSION.RELEASE as T
                // DAO indexes 6, 13, 17 and 19 all go through the cached database provider, so
                // they share one CloudDatabase instance.
                6 -> component.database.get().gamesDao() as T
                7 -> CloudDatabaseProvider.provideDatabase(component.appModule.a) as T
                // Built from the shared API client and the auth storage of index 9.
                8 -> AuthRepositoryImpl(
                    component.networkClient.get(), component.localStorage.get()
                ) as T
                9 -> SharedPrefsAuthStorage(component.appModule.a) as T
                10 -> component.appModule.a.resources as T
                // Same as index 0 but for GameReadyWorker; both workers receive the same three
                // fields.
                11 -> object : AppWorkerFactory.Assisted() {
                    override fun a(
                        appContext: Context,
                        params: WorkerParameters
                    ): ListenableWorker {
                        return GameReadyWorker(appContext, params).apply {
                            gamesRepository = component.createGamesRepository()
                            queuePendingIntent = ContextHolder(component.appModule.a)
                            resources = component.resources.get()
                        }
                    }
                } as T
                // The geo-check and banner data sets are created new here but share the cached API
                // client.
                12 -> UserRepositoryImpl(
                    component.userDao.get(),
                    component.networkClient.get(),
                    component.authRepository.get(),
                    CheckGeoRemoteDataSetImpl(component.networkClient.get()),
                    BannerRemoteDataSetImpl(component.networkClient.get()),
                    component.appModule.a
                ) as T
                13 -> component.database.get().usersDao() as T
                // Needs the auth and user repositories, so its first get() may also build indexes
                // 8 and 12 and everything they depend on.
                14 -> IntentRepositoryImpl(
                    component.authRepository.get(),
                    component.userRepository.get(),
                    component.settingsStorage.get()
                ) as T
                15 -> IntentPrefs(component.appModule.a) as T
                16 -> TariffRepositoryImpl(
                    component.authRepository.get(),
                    component.networkClient.get(),
                    component.tariffDao.get(),
                    component.appModule.a
                ) as T
                17 -> component.database.get().tariffPlansDao() as T
                18 -> BroadcastRepositoryImpl(
                    BroadcastRemoteDataSetImpl(component.networkClient.get()),
                    component.authRepository.get()
                ) as T
                19 -> component.database.get().cardsDao() as T
                // Index 20 is the highest; any other index reaches the AssertionError below.
                20 -> PrefsOnboardingState(ScreenStatPrefs(component.appModule.a)) as T
                else -> throw AssertionError(index)
            }
        }
    }

    /**
     * Not cached: every call returns a new repository and new queue prefs. The API client, games
     * DAO and auth repository it receives are still the shared instances.
     */
    fun createGamesRepository() = GamesRepositoryImpl(
        networkClient.get(),
        gamesDao.get(),
        authRepository.get(),
        QueuePrefs(appModule.a)
    )

    /**
     * Also built anew on each call, with a fresh VK connect data set over the shared API client.
     */
    fun createOfferwallTaskRepository() = OfferwallTaskRepositoryImpl(
        networkClient.get(),
        authRepository.get(),
        ConnectVKRemoteDataSetImpl(networkClient.get())
    )

    /**
     * Static entry points that build uncached repositories from a given component's shared
     * providers.
     */
    companion object {
        @JvmStatic fun createFeedbackRepository(component: AppComponent) = FeedbackRepositoryImpl(
            authRepository = component.authRepository.get(),
            cloudApi = component.networkClient.get()
        )

        @JvmStatic fun createLaunchersRepository(component: AppComponent) = LaunchersRepositoryImpl(
            cloudApi = component.networkClient.get(),
            gamesDao = component.gamesDao.get(),
            authRepository = component.authRepository.get()
        )
    }

    /**
     * Nothing is built here, because ComponentProvider only stores this and an index. The
     * declaration order of these lines therefore does not matter, as long as no get() runs before
     * all of them are assigned. DoubleCheck keeps the first created value and returns it to every
     * later caller.
     */
    @JvmField var buildNumber: Provider<String> = DoubleCheck.provider(ComponentProvider(this, 3))
    @JvmField var versionName: Provider<String> = DoubleCheck.provider(ComponentProvider(this, 4))
    @JvmField var osVersion: Provider<String> = DoubleCheck.provider(ComponentProvider(this, 5))
    @JvmField var httpClient: Provider<OkHttpClient> = DoubleCheck.provider(ComponentProvider(this, 2))
    @JvmField var networkClient: Provider<CloudApi> = DoubleCheck.provider(ComponentProvider(this, 1))
    @JvmField var database: Provider<CloudDatabase> = DoubleCheck.provider(ComponentProvider(this, 7))
    @JvmField var gamesDao: Provider<GamesDao> = DoubleCheck.provider(ComponentProvider(this, 6))
    @JvmField var localStorage: Provider<AuthStorage> = DoubleCheck.provider(ComponentProvider(this, 9))
    @JvmField var authRepository: Provider<AuthRepository> = DoubleCheck.provider(ComponentProvider(this, 8))
    @JvmField var resources: Provider<Resources> = DoubleCheck.provider(ComponentProvider(this, 10))
    /**
     * SingleCheck also caches its first value but without locking, so concurrent first calls may
     * build more than one instance; the two worker factories and the intent prefs use it.
     */
    @JvmField var gameQueueWorkerFactory: Provider<AppWorkerFactory.Assisted> = SingleCheck.provider(ComponentProvider(this, 0))
    @JvmField var gameReadyWorkerFactory: Provider<AppWorkerFactory.Assisted> = SingleCheck.provider(ComponentProvider(this, 11))
    @JvmField var userDao: Provider<UsersDao> = DoubleCheck.provider(ComponentProvider(this, 13))
    @JvmField var userRepository: Provider<UserRepository> = DoubleCheck.provider(ComponentProvider(this, 12))
    @JvmField var settingsStorage: Provider<IntentStorage> = SingleCheck.provider(ComponentProvider(this, 15))
    @JvmField var intentRepository: Provider<CloudAuthApi> = DoubleCheck.provider(ComponentProvider(this, 14))
    @JvmField var tariffDao: Provider<TariffPlansDao> = DoubleCheck.provider(ComponentProvider(this, 17))
    @JvmField var tariffRepository: Provider<TariffRepository> = DoubleCheck.provider(ComponentProvider(this, 16))
    @JvmField var broadcastRepository: Provider<BroadcastRepository> = DoubleCheck.provider(ComponentProvider(this, 18))
    @JvmField var offerwallDao: Provider<CardsDao> = DoubleCheck.provider(ComponentProvider(this, 19))
    @JvmField var notificationsSource: Provider<OnboardingState> = DoubleCheck.provider(ComponentProvider(this, 20))
}

/**
 * The application context the module was built with.
 */
private val ApplicationContextModule.a: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
