package concurrency

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The shared Rx schedulers: [background] for blocking work off the main thread. */
object SchedulerPool {
    val background: Scheduler get() = Schedulers.io()
}
