/*
 * Checks the geo data set's region gate against the stub backend. Each check runs on the IO
 * dispatcher while the test thread idles the main looper until it completes. The second test
 * replaces the /geo route with an empty 502 answer and expects the check to fail within 5 s with
 * CloudGamesException. It then re-registers the backend to bring the normal route back.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.base.CloudGamesException
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CheckGeoRemoteDataSetTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val dataSet = CheckGeoRemoteDataSetImpl(CloudApiFactory.createCloudApi(OkHttpClient()))

    // Retrofit hands callbacks to the main looper, so the check runs aside while it is idled.
    private fun checkGeo(): Boolean {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { dataSet.checkGeo() }
        // This loop has no deadline, so it waits for as long as the check runs.
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The result is already complete here, so await returns its value at once or rethrows its
        // failure.
        return runBlocking { result.await() }
    }

    @Test
    fun theRegionGateFollowsTheBackendAnswer() {
        backend.regionOpen = true
        assertTrue(checkGeo())
        backend.regionOpen = false
        assertFalse(checkGeo())
        // The shared backend is left with its region open again.
        backend.regionOpen = true
    }

    // A server error with an empty body fails the check instead of leaving it waiting forever.
    @Test
    fun anErrorWithAnEmptyBodyFailsTheCheck() {
        // Registering the path replaces /geo on the shared server.
        StubServer.shared().register("/geo") { StubServer.Response.text(502, "text/plain", "") }
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { runCatching { dataSet.checkGeo() } }
        val deadline = System.currentTimeMillis() + 5000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The normal routes come back before the assertions, so a failing assertion does not leave
        // the 502 route in place.
        CloudBackend.registerOn(StubServer.shared())

        assertTrue(result.isCompleted)
        assertEquals(CloudGamesException::class.java, runBlocking { result.await() }.exceptionOrNull()?.javaClass)
    }
}
