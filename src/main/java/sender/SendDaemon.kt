package sender

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** One background thread that runs the queued send tasks, [id] names it. */
class SendDaemon(val id: Int) {

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "send-daemon-$id").apply { isDaemon = true }
    }

    fun schedule(delayMillis: Long, task: Runnable) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }
}
