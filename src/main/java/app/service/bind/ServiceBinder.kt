/*
 * Binds to Android services by ComponentName, keeping one entry per component in a concurrent map.
 * connect creates or reuses an entry and calls bindService, and the connection callbacks pass the
 * binder to onBinderReceived and release the entry's latch. awaitService calls connect and waits
 * on that latch until a deadline. An entry's state goes from 0 (binding) to 1 (connected), and to
 * 2 after a disconnect or a failed bind.
 */
package app.service.bind

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Binds to services by [ComponentName] and keeps their connections.
 */
internal abstract class ServiceBinder<T> {

    private val nameComparator = StringComparator()

    /**
     * Entries are added once per component and reused afterwards, even after a disconnect.
     */
    val connections = ConcurrentHashMap<ComponentName, ServiceConnectionEntry<T>>()
    val lock = ReentrantLock()

    /**
     * Unless application is overridden, this must be assigned before connect runs bindService.
     */
    lateinit var appContext: Context

    open val application: Context
        get() = appContext

    abstract val intentName: String

    companion object {

        /**
         * Example: a 5000 ms timeout started 1200 ms ago leaves 3800 ms; once the time has passed,
         * the result stays at 0, never negative.
         */
        fun remainingMillis(startMillis: Long, timeoutMillis: Long): Long {
            return Math.max(timeoutMillis - (System.currentTimeMillis() - startMillis), 0L)
        }
    }

    fun awaitService(
        component: ComponentName,
        startTime: Long,
        timeoutMs: Long
    ): T? {
        // With attempts at 3, the post-decrement lets the loop body run at most three times.
        var attempts = 3
        var binder: T? = null
        while (binder == null && attempts-- > 0) {
            val entry = connect(component)
            // A null entry means bindService failed, so the next attempt tries to bind again.
            if (entry == null) {
                continue
            }
            binder = entry.service
            if (binder != null) {
                break
            }

            // All attempts share one deadline, measured from startTime rather than from each
            // retry.
            val remaining = remainingMillis(startTime, timeoutMs)
            val awaited = try {
                entry.latch.await(remaining, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                false
            }

            // A timeout or an interrupt ends the wait at once with a null result.
            if (!awaited) {
                return null
            }

            // The latch can also be released by connect resetting a disconnected entry, so service
            // may still be null here; the map's current entry is then checked before retrying.
            binder = entry.service
            if (binder == null) {
                binder = connections[component]?.service
            }
        }
        return binder
    }

    /**
     * Add [component] to current map if it is missing and
     * try bind to [component].
     *
     * @return [ServiceConnectionEntry] or null if we can't bind to [component].
     */
    fun connect(component: ComponentName): ServiceConnectionEntry<T>? {
        val record = connections[component]
        if (record?.service != null) {
            return record // существует и полностью инициализирован
        }

        // The new latch is used only for a fresh entry, or to replace the latch of a disconnected
        // one.
        val countDownLatch = CountDownLatch(1)

        var entry = record
        if (entry == null) {
            val connection = object : ServiceConnection {

                override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
                    connections[component]?.let { matchingEntry ->
                        synchronized(matchingEntry.monitor) {
                            // This uses the entry created below, which the callback captures;
                            // state and latch change under the monitor, so readers of state see
                            // the binder already delivered.
                            onBinderReceived(checkNotNull(entry), binder)
                            matchingEntry.state = 1 // state = CONNECTED
                            matchingEntry.latch.countDown()
                        }
                    }
                }

                override fun onServiceDisconnected(componentName: ComponentName?) {
                    connections[component]?.let { matchingEntry ->
                        synchronized(matchingEntry.monitor) {
                            matchingEntry.service = null
                            matchingEntry.state = 2
                        }
                    }
                }

            }
            entry = ServiceConnectionEntry(countDownLatch, connection)
            connections[component] = entry
        } else {
            synchronized(entry.monitor) {
                // While binding or connected, the existing entry is returned without binding
                // again, and callers wait on its current latch.
                if (entry.state == 1 || entry.state == 0) {
                    return entry
                }

                if (entry.state == 2) {
                    // Waiters on the old latch are released first, then see a null service and
                    // retry.
                    entry.latch.countDown()
                    entry.latch = countDownLatch // init new countDownLatch
                }
            }
        }

        synchronized(entry!!.monitor) {
            entry.state = 0 // state = BINDING
        }

        val intent = Intent(intentName).apply {
            this.component = component
        }
        val bindResult = try {
            // A thrown exception counts as a failed bind, the same as a false return.
            application.bindService(intent, entry.connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            false
        }

        // On failure this returns null, and the entry stays in the map in state 2, so the next
        // connect binds again.
        if (!bindResult) {
            synchronized(entry.monitor) {
                entry.state = 2
            }
        }
        return entry.takeIf {
            bindResult
        }
    }

    /**
     * Called on the binder callback while the entry's monitor is held; it is expected to set the
     * entry's service.
     */
    abstract fun onBinderReceived(entry: ServiceConnectionEntry<T>, binder: IBinder)
}
