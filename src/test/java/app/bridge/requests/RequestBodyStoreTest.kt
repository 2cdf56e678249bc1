/*
 * Checks that RequestBodyStore hands a body stored from another thread to a request waiting on
 * that id. An unregistered id gets null at once, and a registered id with no body gets null after
 * about three seconds.
 */
package app.bridge.requests

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RequestBodyStoreTest {

    @Test
    fun aBodyStoredFromAnotherThreadReachesTheWaitingRequest() {
        val store = RequestBodyStore()
        store.registerRequest("r1")
        // The writer sleeps 100 ms first, so awaitBody is already waiting when the body arrives.
        val writer = thread { Thread.sleep(100); store.storeBody("r1", "{\"a\":1}", "application/json") }
        assertEquals("{\"a\":1}" to "application/json", store.awaitBody("r1"))
        writer.join()
    }

    @Test
    fun unregisteredRequestsGetNothingAndMissingBodiesGiveUpAfterTheRetries() {
        val store = RequestBodyStore()
        assertNull(store.awaitBody("unknown"))
        store.registerRequest("r2")
        val start = System.currentTimeMillis()
        assertNull(store.awaitBody("r2"))
        assertEquals(true, System.currentTimeMillis() - start >= 2900)
    }
}
