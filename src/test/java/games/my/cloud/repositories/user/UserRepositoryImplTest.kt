/*
 * Checks UserRepositoryImpl.register against the shared backend's profiles, with an in-memory Room
 * database holding the cached user. One test registers an unknown account, then reads the cached
 * row and getUserProfile. The other cuts off the profile request with an interceptor and expects
 * register to fail with nothing created on the backend. The init block runs before the property
 * initializers below it, so profiles are empty and Firebase is set up before any repository is
 * built.
 */
package games.my.cloud.repositories.user

import androidx.room.Room
import com.google.firebase.FirebaseApp
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    init {
        // Accounts other tests registered would change the number the new one gets.
        backend.profiles.clear()
        // The app's analytics reads the default Firebase app, made from the build's values as the program's start makes it.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    }
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CloudDatabase::class.java).build()
    private val auth = fakeAuth("new-user")
    private val repository = UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api),
        BannerRemoteDataSetImpl(api), RuntimeEnvironment.getApplication())

    @After
    fun close() {
        db.close()
        backend.profiles.clear()
    }

    @Test
    fun anUnknownAccountIsRegisteredAndItsProfileCached() = runBlocking {
        repository.register()

        val user = db.usersDao().getUser()!!
        // On an emptied backend the new account gets id 1001. Its display name and email match the
        // fakeAuth token new-user.
        assertEquals(listOf("1001", "new-user", "new-user@example.org"), listOf(user.myGamesId, user.displayName, user.email))
        assertEquals("new-user@example.org", repository.getUserProfile().email)
    }

    // A profile load that fails for want of network registers no new account and reaches the caller.
    @Test
    fun aFailedProfileLoadRegistersNoAccount() {
        // Only requests whose path ends in /user/profile throw IOException; all others go on to
        // the backend.
        val offline = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.encodedPath.endsWith("/user/profile")) throw IOException("offline") else chain.proceed(chain.request())
        }.build()
        val offlineApi = CloudApiFactory.createCloudApi(offline)
        val offlineRepository = UserRepositoryImpl(db.usersDao(), offlineApi, auth, CheckGeoRemoteDataSetImpl(offlineApi),
            BannerRemoteDataSetImpl(offlineApi), RuntimeEnvironment.getApplication())

        // assertThrows takes a plain block, so the suspend register call gets its own runBlocking,
        // which rethrows the IOException.
        assertThrows(IOException::class.java) { runBlocking { offlineRepository.register() } }
        // The empty profiles show that register created no account after the failed load.
        assertTrue(backend.profiles.isEmpty())
    }
}
