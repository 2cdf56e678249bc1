/*
 * Checks that a TaskQueue runs every task in its list once started, reports that it has started,
 * and refuses a second start with an exception.
 */
package app.api.task

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sender.SendTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TaskQueueTest {

    @Test
    fun startedQueueRunsItsTasksOnceAndRefusesASecondStart() {
        // Each task counts this latch down once, so the await below returns true only after both
        // tasks have run.
        val ran = CountDownLatch(2)
        val tasks = arrayListOf(object : SendTask() { override fun run() = ran.countDown() },
            object : SendTask() { override fun run() = ran.countDown() })
        val queue = TaskQueue(tasks)
        assertFalse(queue.isStarted)
        queue.start()
        assertTrue(queue.isStarted)
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        assertEquals("SendDaemon is already started", runCatching { queue.start() }.exceptionOrNull()?.message)
    }
}
