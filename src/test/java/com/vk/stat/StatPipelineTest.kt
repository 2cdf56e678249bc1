/*
 * Tests the stat pipeline with a recording sink. A navigation event goes into event storage. A
 * session end sends the stored records plus a COMPLETE_SESSION record and empties the storage. A
 * batch whose send failed stays stored: the next initialize restores it and the next session end
 * sends it.
 */
package com.vk.stat

import com.google.gson.JsonObject
import com.vk.registration.funnels.VkConnectNavigationLogger
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkConnectNavigationItem
import com.vk.superapp.stats.SessionEndCallable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stat.DefaultStatSink
import superapp.stat.SuperappStatConfig

@RunWith(RobolectricTestRunner::class)
class StatPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sink = DefaultStatSink()
    /**
     * The storage key for non-important product events, used to count stored records.
     */
    private val product = Stat.key(important = false, product = true)

    @Before
    fun setUp() {
        // Each test starts from a fresh initialize with the recording sink. The drain lets startup
        // work finish before the test logs anything.
        Stat.initialize(app, Stat.Config(statSink = sink))
        drain()
    }

    /** Lets the stat thread run what is queued, and what that queues in turn. */
    private fun drain() = repeat(5) { Stat.executor.value.submit {}.get() }

    @Suppress("UNCHECKED_CAST")
    private fun sentRecords() = sink.events.flatMap { it as List<JsonObject> }

    @Test
    fun navigationEventGoesThroughTheSaverIntoStorage() {
        VkConnectNavigationLogger.logNavigation(TypeVkConnectNavigationItem.EventType.GO, "open", "https://x/y")
        drain()

        // The logged event is stored but not sent.
        assertEquals(1, Stat.eventStorage!!.count(product))
        assertTrue(sink.events.isEmpty())
    }

    @Test
    fun sessionEndStatIsSentWithWhatWasStoredAndLeavesStorageEmpty() {
        VkConnectNavigationLogger.logNavigation(TypeVkConnectNavigationItem.EventType.GO, "open", "https://x/y")
        drain()
        // The last argument supplies the user id, which the session record reports as 42.
        val config = SuperappStatConfig("7", app.packageName, 51, "dev-1") { 42L }

        SessionEndCallable(app, config).call()
        drain()

        val records = sentRecords()
        // Two records are sent: the stored navigation event first, then the session record.
        assertEquals(listOf("SakEventAction", "SakEventAction"), records.map { it["type"].asString })
        val session = records[1]["data"].asJsonObject["action"].asJsonObject["item"].asJsonObject
        assertEquals("COMPLETE_SESSION", session["step"].asString)
        assertEquals(42L, session["user_id"].asLong)
        // Sending the batch removes the stored records.
        assertEquals(0, Stat.eventStorage!!.count(product))
    }

    @Test
    fun batchWhoseSendFailedIsRestoredAtTheNextStartAndSentWithTheNextSessionEnd() {
        var fail = true
        val failing = object : DefaultStatSink() {
            override fun send(event: Any) {
                // Fails every send while fail is true.
                if (fail) throw IllegalStateException("offline")
                super.send(event)
            }
        }
        val config = SuperappStatConfig("7", app.packageName, 51, "dev-1") { 42L }
        Stat.initialize(app, Stat.Config(statSink = failing))
        VkConnectNavigationLogger.logNavigation(TypeVkConnectNavigationItem.EventType.S, "a", "b")
        SessionEndCallable(app, config).call()
        drain()
        // After the failed send, storage holds 2 records: the navigation event and the session
        // record.
        assertEquals(2, Stat.eventStorage!!.count(product))
        assertTrue(failing.events.isEmpty())

        fail = false
        // Initializing again with sending allowed restores the failed batch.
        Stat.initialize(app, Stat.Config(statSink = failing))
        SessionEndCallable(app, config).call()
        drain()

        // One batch of 3 is sent: the two restored records plus the new session record.
        assertEquals(3, (failing.events.single() as List<*>).size)
        assertEquals(0, Stat.eventStorage!!.count(product))
    }
}
