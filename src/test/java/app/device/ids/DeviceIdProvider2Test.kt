/*
 * Tests DeviceIdProvider2.initialize. The id it fetches on the given executor is stored under the
 * provider's preference key, and any later provider with the same key reads it back. Source stubs
 * availability and fetching with lambdas, so each case can succeed, throw or return an empty id.
 * Failures and empty ids leave nothing to read.
 */
package app.device.ids

import android.app.Application
import android.content.Context
import com.vk.core.preference.Preference
import device.info.DeviceIdsContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceIdProvider2Test {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Instances with the same key share the stored id, so a Source used only for reading can pass
     * lambdas that fetch nothing.
     */
    private class Source(val key: String, val available: () -> Boolean, val fetch: () -> String?) : DeviceIdProvider2() {
        override fun getAppId() = "test"
        override fun getPreferenceKey() = key
        override fun getSourceName() = "source-$key"
        override fun fetchAdvertisingId(context: Context) = fetch()
        override fun isAvailable(context: Application) = available()
    }

    /**
     * Preference is initialized with the application before any provider writes or reads a stored
     * id.
     */
    @Before
    fun setUp() = Preference.initialize(app)

    /**
     * initialize hands its work to this executor. Shutting the executor down and awaiting
     * termination waits, for up to five seconds, until that work has finished, before the test
     * reads anything back.
     */
    private fun runInit(source: DeviceIdProvider2) {
        val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        source.initialize(app, executor)
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
    }

    @Test
    fun fetchedIdIsStoredAndReadBackThroughTheContainer() {
        runInit(Source("a", { true }, { "ad-id-1" }))
        // A fresh provider with the same key reads the stored id back.
        val container = DeviceIdsContainer(listOf(Source("none", { false }, { null }), Source("a", { true }, { null })))
        assertEquals("ad-id-1", container.firstDeviceId())
    }

    @Test
    fun failuresStoreNothing() {
        runInit(Source("b", { throw IllegalStateException("no services") }, { "never" }))
        runInit(Source("c", { true }, { throw RuntimeException("lookup failed") }))
        runInit(Source("d", { true }, { "" }))
        assertNull(Source("b", { true }, { null }).getDeviceId())
        assertNull(Source("c", { true }, { null }).getDeviceId())
        // An empty stored id counts as no id.
        assertNull(Source("d", { true }, { null }).getDeviceId())
        // Play services are missing here: the real provider stays without an id.
        runInit(GoogleAdIdProvider)
        assertNull(GoogleAdIdProvider.getDeviceId())
    }
}
