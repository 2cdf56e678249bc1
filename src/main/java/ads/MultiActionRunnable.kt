/*
 * Runs one of five deferred tasks selected by kind. The tasks are updating rotation, toggling the
 * visibility of f.S from a RecyclerView's scroll offset, delivering a billing purchase result and
 * draining a queue, reporting billing as unavailable, and starting method tracing for a
 * transaction. The tracing branch keeps state on the profiler object across runs: a one-time read
 * of the options, a count of active profiles, and the trace file and start times of the current
 * profile.
 */
package ads

import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.bottomsheet.`ModalBottomSheetDialog$setSeparatorScrollListener$1`
import games.my.mrgs.MRGSLog
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingEntities
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import java.io.File
import java.util.UUID
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import threading.TaskRunner

class MultiActionRunnable(val kind: Int, val owner: Any, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (owner as RotationUpdater).updateRotation(arg as Context)
            1 -> {
                val tar = owner as `ModalBottomSheetDialog$setSeparatorScrollListener$1`
                val offset = (arg as RecyclerView).computeVerticalScrollOffset()
                tar.a = offset
                // The view is hidden while the offset is at or below r_2.X0 and shown above it.
                // While tar.d stays true, tar.c is posted again after 16 ms, so the check keeps
                // repeating.
                tar.f.S.visibility =
                    if (offset <= com.vk.core.ui.bottomsheet.r_2.X0) View.INVISIBLE else View.VISIBLE
                if (tar.d) (tar.b.value as Handler).postDelayed(tar.c, 16L)
            }
            2 -> {
                val billing = owner as games.my.mrgs.billing.o_2
                val result = arg as MRGSBillingEntities.MRGSBankPurchaseResult?
                if (billing.c.a()) billing.c.d().onReceiveSuccessfulPurchase(result)
                // While e is set, each delivered result removes one entry from g. When g becomes
                // empty, e is cleared and a g_2 task is posted, so that task follows the last
                // queued item.
                if (billing.e) {
                    billing.g.poll()
                    if (billing.g.isEmpty()) {
                        billing.e = false
                        TaskRunner.post(com.vk.auth.ui.password.askpassword.g_2(billing, 2))
                    }
                }
            }
            3 -> {
                val callback = arg as MRGSBilling.MRGSBillingAvailableCallback?
                if (callback != null) {
                    MRGSLog.d("isBillingAvailable: false")
                    callback.onAvailable(false)
                }
            }
            else -> {
                val profiler = owner as io.sentry.android.core.r_2
                val transaction = arg as io.sentry.i0_2
                val options: SentryAndroidOptions = profiler.g
                // Profiling options are read once, on the first transaction
                if (!profiler.k) {
                    profiler.k = true
                    val tracesDirPath = options.profilingTracesDirPath
                    // Profiling stays off, with a and c not assigned here, when it is disabled,
                    // when the traces dir path is missing or when the rate is zero or negative.
                    // Because k is already true, these checks are not retried.
                    if (!options.isProfilingEnabled) {
                        options.logger.c(SentryLevel.INFO, "Profiling is disabled in options.")
                    } else if (tracesDirPath == null) {
                        options.logger.c(
                            SentryLevel.WARNING,
                            "Disabling profiling because no profiling traces dir path is defined in options."
                        )
                    } else {
                        val tracesHz = options.profilingTracesHz
                        if (tracesHz <= 0) {
                            options.logger.c(
                                SentryLevel.WARNING,
                                "Disabling profiling because trace rate is set to %d",
                                tracesHz
                            )
                        } else {
                            // a is the sampling interval in microseconds, computed as 1,000,000 /
                            // tracesHz with integer division; for example, 101 Hz gives 9900.
                            profiler.a = TimeUnit.SECONDS.toMicros(1L).toInt() / tracesHz
                            profiler.c = File(tracesDirPath)
                        }
                    }
                }
                val tracesDir = profiler.c
                // Profiling starts only with a writable directory and a non-zero interval;
                // otherwise the transaction is skipped without a log entry.
                if (tracesDir != null && profiler.a != 0 && tracesDir.canWrite()) {
                    // l counts the transactions being profiled. The first one (count 1) starts a
                    // trace, and any later one puts the count back and is logged, so only one
                    // transaction is traced at a time.
                    val activeCount = profiler.l + 1
                    profiler.l = activeCount
                    if (activeCount == 1) {
                        // Each trace gets a new random file name in the traces dir, and the four
                        // collections left from the previous trace are cleared.
                        profiler.b = File(profiler.c, UUID.randomUUID().toString() + ".trace")
                        profiler.s.clear()
                        profiler.p.clear()
                        profiler.q.clear()
                        profiler.r.clear()
                        val frameListener = io.sentry.android.core.q_2(profiler)
                        val collector = profiler.n
                        var listenerId: String? = null
                        // The frame listener is registered under a random id only when collector.g
                        // is true; otherwise m stays null.
                        if (collector.g) {
                            listenerId = UUID.randomUUID().toString()
                            collector.f.put(listenerId, frameListener)
                            collector.b()
                        }
                        profiler.m = listenerId
                        profiler.t = transaction
                        try {
                            // If the executor rejects the task, d stays unassigned and the error
                            // is only logged; profiling still goes ahead.
                            profiler.d = options.executorService.a(ScheduledAction(3, profiler, transaction))
                        } catch (e: RejectedExecutionException) {
                            options.logger.b(
                                SentryLevel.ERROR,
                                "Failed to call the executor. Profiling will not be automatically finished. Did you call Sentry.close()?",
                                e
                            )
                        }
                        // The wall-clock and CPU start times are taken before tracing begins and
                        // stored with the transaction in o.
                        profiler.i = SystemClock.elapsedRealtimeNanos()
                        profiler.j = android.os.Process.getElapsedCpuTime()
                        profiler.o = io.sentry.l1_2(transaction, profiler.i, profiler.j)
                        // The trace uses a 3,000,000-byte buffer and takes a sample every a
                        // microseconds.
                        Debug.startMethodTracingSampling(profiler.b.path, 3000000, profiler.a)
                        options.logger.c(
                            SentryLevel.DEBUG,
                            "Transaction %s (%s) started and being profiled.",
                            transaction.name,
                            transaction.n().a.toString()
                        )
                    } else {
                        profiler.l = activeCount - 1
                        options.logger.c(
                            SentryLevel.WARNING,
                            "A transaction is already being profiled. Transaction %s (%s) will be ignored.",
                            transaction.name,
                            transaction.n().a.toString()
                        )
                    }
                }
            }
        }
    }
}
