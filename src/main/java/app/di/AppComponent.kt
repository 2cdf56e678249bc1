/*
 * Wires the app's object graph by hand. Each dependency is a Provider field made by passing a
 * SwitchingProvider, tagged with an integer id, to CachingProvider.wrap. SwitchingProvider.get
 * builds the object for its id and fetches that object's own dependencies back through the
 * container's fields. So asking for userRepository pulls in dao, the database, remoteConfig, the
 * HTTP client with its version strings, and authRepository with preferences. Constructing a
 * SwitchingProvider builds nothing; objects are created only when get runs.
 */
package app.di

import android.content.Context
import android.os.Build
import api.CloudApi
import app.prefs.AuthStorage
import app.prefs.SharedPrefsAuthStorage
import app.ui.util.HashCombiner2
import caching.CachingProvider
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_library.CloudDatabaseProvider
import games.my.cloud.feature_onboarding.tv.HttpClientFactory
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.localdata.db.dao.UsersDao
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserRepositoryImpl
import javax.inject.Provider
import net.dranevik.android.PlaykeyMainActivity
import okhttp3.OkHttpClient

/**
 * Simple DI
 */
class AppComponent(val context: Context) : MainActivityInjector {

    /**
     * Ids do not follow field order: 0 is userRepository, 1 dao, 2 databaseProvider, 3
     * remoteConfig, 4 okHttpClient, 5 to 7 the version and store strings, 8 authRepository and 9
     * preferences.
     */
    var databaseProvider: Provider<CloudDatabase> = CachingProvider.wrap(SwitchingProvider(this, 2))
    var dao: Provider<UsersDao> = CachingProvider.wrap(SwitchingProvider(this, 1))
    var appVersionCode: Provider<String> = CachingProvider.wrap(SwitchingProvider(this, 5))
    var appVersionName: Provider<String> = CachingProvider.wrap(SwitchingProvider(this, 6))
    var appStoreName: Provider<String> = CachingProvider.wrap(SwitchingProvider(this, 7))
    var okHttpClient: Provider<OkHttpClient> = CachingProvider.wrap(SwitchingProvider(this, 4))
    var remoteConfig: Provider<CloudApi> = CachingProvider.wrap(SwitchingProvider(this, 3))
    var preferences: Provider<AuthStorage> = CachingProvider.wrap(SwitchingProvider(this, 9))
    var authRepository: Provider<AuthRepository> = CachingProvider.wrap(SwitchingProvider(this, 8))
    var userRepository: Provider<UserRepository> = CachingProvider.wrap(SwitchingProvider(this, 0))

    /**
     * The cast to PlayKeyCloudActivity throws ClassCastException for any other
     * PlaykeyMainActivity.
     */
    override fun injectMainActivity(mainActivity: PlaykeyMainActivity) {
        (mainActivity as PlayKeyCloudActivity).userRepository = userRepository.get()
    }

    class SwitchingProvider<T>(
        val container: AppComponent,
        val id: Int,
    ) : Provider<T> {

        /**
         * Because T is erased, each "as T" is unchecked. A field paired with an id of the wrong
         * type therefore fails with a ClassCastException only where the caller uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Any id outside 0 to 9 throws AssertionError carrying the id.
            return when (id) {
                0 -> UserRepositoryImpl(
                    container.dao.get(),
                    container.remoteConfig.get(),
                    container.authRepository.get(),
                    CheckGeoRemoteDataSetImpl(container.remoteConfig.get()),
                    BannerRemoteDataSetImpl(container.remoteConfig.get()),
                    container.context,
                ) as T
                1 -> {
                    val database = container.databaseProvider.get()
                    val usersDao = database.usersDao()
                    HashCombiner2.checkNotNull(usersDao)
                    usersDao as T
                }
                2 -> CloudDatabaseProvider.provideDatabase(container.context) as T
                3 -> CloudApiFactory.createCloudApi(container.okHttpClient.get()) as T
                4 -> HttpClientFactory.createClient(
                    container.appVersionCode.get(),
                    container.appVersionName.get(),
                    container.appStoreName.get(),
                ) as T
                5 -> "54" as T
                6 -> "1.48.54m" as T
                // Id 7 returns the device's Android release string, which is what appStoreName
                // yields and what createClient receives as its third argument.
                7 -> {
                    val release = Build.VERSION.RELEASE.toString()
                    HashCombiner2.checkNotNull(release)
                    release as T
                }
                8 -> AuthRepositoryImpl(
                    container.remoteConfig.get(),
                    container.preferences.get(),
                ) as T
                9 -> SharedPrefsAuthStorage(container.context) as T
                else -> throw AssertionError(id)
            }
        }
    }
}
