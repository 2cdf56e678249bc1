/*
 * Wraps a BinderHelperImpl with reference counting, so that callers whose work overlaps share a
 * single bind. The real unbind happens only 3000 ms after the count drops to zero. connect
 * increments the count, cancels any pending unbind and binds under the object lock if not yet
 * bound. disconnect decrements the count, and at zero it schedules a delayed job that checks the
 * count again under the same lock before unbinding. The execute variants wrap each command in a
 * connect/disconnect pair, while executeSync, state and isBinderAvailable delegate without
 * touching the count.
 */
package ru.evlatix.common.binderhelper

import android.os.IInterface
import app.logging3.LogDispatcher
import app.ui.util.MiscUtils
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.evlatix.common.binderhelper.entities.BinderException
import ru.evlatix.common.binderhelper.entities.BinderState

class CachedBinderHelperImpl<BinderInterface : IInterface>(
    private val binderHelper: BinderHelperImpl<BinderInterface>,
    private val logger: LogDispatcher,
) : CachedBinderHelper<BinderInterface>, BinderHelper<BinderInterface> {

    private val disconnectDelay: Long = 3000
    private val scope: CoroutineScope = CoroutineScope(
        MiscUtils.createScope()
    )

    /**
     * Number of connect calls not yet matched by disconnect; it is incremented even when binding
     * fails.
     */
    private val connectionCount = AtomicInteger(0)

    @Volatile
    private var isConnected = false

    /**
     * Holds at most one pending delayed unbind; every replacement cancels the previous job if it
     * is still active.
     */
    private val disconnectJob = AtomicReference<Job?>(null)

    override val state: MutableStateFlow<BinderState> by binderHelper::state

    override fun connect(): Boolean {
        val connectionCount = this.connectionCount.incrementAndGet()
        logger.debug { "cachedConnect(), connectionCount == $connectionCount" }

        replaceDisconnectJob(null)

        // Checked under the same lock as the delayed unbind, so only one thread binds and a binder
        // that is being unbound is never reported as connected.
        return synchronized(this) {
            if (!isConnected) {
                logger.debug { "binderConnect()" }
                isConnected = binderHelper.connect()
                logger.debug { "binder.isConnected == $isConnected" }
            }
            isConnected
        }
    }

    override suspend fun <T> suspendExecuteWithResult(command: suspend (BinderInterface) -> T): Result<T> =
        kotlin.runCatching {
            // A failed connect has already incremented the counter, so disconnect balances it
            // before throwing, and runCatching turns the exception into a failed Result.
            if (!connect()) {
                disconnect()
                throw BinderException.ConnectionNotEstablished()
            }

            try {
                binderHelper.suspendExecuteWithResult(command).getOrThrow()
            } finally {
                disconnect()
            }
        }

    override suspend fun <T> executeWithResult(command: (BinderInterface) -> T): Result<T> =
        suspendExecuteWithResult { command(it) }

    override fun disconnect() {
        val connectionCount = connectionCount.decrementAndGet()
        logger.debug { "cachedDisconnect(), connectionCount == $connectionCount" }

        // Throws IllegalStateException when disconnect outruns connect, for example a second
        // disconnect taking the count from 0 to -1.
        check(connectionCount >= 0) { "service already disconnected, connection counter value < 0" }

        if (connectionCount == 0) {
            // The real unbind is delayed so that a quick reconnect can reuse the binder
            replaceDisconnectJob(
                scope.launch {
                    delay(disconnectDelay)

                    // Example: a release takes the count from 1 to 0 and schedules this job; a
                    // connect 1000 ms later cancels it through replaceDisconnectJob(null), so the
                    // binder stays bound.
                    if (isActive) {
                        synchronized(this@CachedBinderHelperImpl) {
                            replaceDisconnectJob(null)

                            // Checked again under the lock, because a connect may have incremented
                            // the counter after the delay ended; in that case the binder must stay
                            // bound.
                            if (this@CachedBinderHelperImpl.connectionCount.get() == 0) {
                                logger.debug { "binderDisconnect()" }
                                binderHelper.disconnect()
                                isConnected = false
                                logger.debug { "binder.isConnected == $isConnected" }
                            }
                        }
                    }
                }
            )
        }
    }

    override suspend fun <T> execute(command: (BinderInterface) -> T): T? =
        suspendExecute { command(it) }

    override suspend fun <T> suspendExecute(command: suspend (BinderInterface) -> T): T? {
        // As in suspendExecuteWithResult, a failed connect is balanced with disconnect, but the
        // caller gets null instead of an exception.
        if (!connect()) {
            disconnect()
            return null
        }

        return try {
            binderHelper.suspendExecute(command)
        } finally {
            disconnect()
        }
    }

    /**
     * Bypasses the counter, so it only works if a binding is already held by some other caller.
     */
    override fun <T> executeSync(command: (BinderInterface) -> T): T =
        binderHelper.executeSync(command)

    override val isBinderAvailable: Boolean
        get() = binderHelper.isBinderAvailable

    private fun replaceDisconnectJob(job: Job?) {
        // getAndSet swaps atomically, so each racing caller cancels a different previous job and
        // none is left running unnoticed.
        disconnectJob.getAndSet(job)
            .also { if (it?.isActive == true) it.cancel() }
    }
}
