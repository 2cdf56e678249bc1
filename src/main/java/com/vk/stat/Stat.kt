package com.vk.stat

import android.content.Context
import app.stat.RestoreEventsTask
import app.stat.SendEventsTask
import com.vk.stat.storage.EventStorage
import com.vk.stat.storage.StorageRecord
import eventfilter.EventFilter
import generation.EventGenerator
import generation.GeneratedEvent
import generation.JsonEventGenerator
import generation.StatState
import stat.DefaultStatSink
import stat.StatEventFilter
import stat.StatSink
import statevent.StatEvent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * The stat pipeline. Events that pass [eventFilter] are turned into records by the config's
 * generator, kept in [eventStorage] (one stream per product/benchmark and important/regular), and
 * handed in batches to the config's senders, after which they are removed. Nothing is saved until
 * [initialize] has run.
 */
object Stat {

    class Settings(val statSink: StatSink?)

    @Volatile
    @JvmStatic
    var settings: Settings? = null

    /**
     * What the pipeline runs with: the clock and default sink, the record generator, where stored
     * batches are sent, and whether events are test events (flagProvider answering false).
     */
    class Config(
        val statSink: StatSink = DefaultStatSink(),
        val eventGenerator: EventGenerator? = JsonEventGenerator(PLATFORM),
        val senders: List<StatSink> = listOf(statSink),
        val flagProvider: (() -> Boolean)? = null,
    )

    const val PLATFORM = "VK"

    /** Records handed to a sender at once. */
    const val BATCH_SIZE = 100

    @Volatile
    @JvmStatic
    var config: Config? = null

    @Volatile
    @JvmField
    var eventFilter: EventFilter? = null

    @Volatile
    @JvmField
    var eventStorage: EventStorage? = null

    /** The storage under the name the remove task reads it by. */
    val storage: EventStorage? get() = eventStorage

    /** The state of the important and of the regular stream (session id and event counter). */
    @JvmField
    val importantState = AtomicReference(StatState())

    @JvmField
    val regularState = AtomicReference(StatState())

    /** One thread, so records are stored and sent in the order they were made. */
    @JvmField
    val executor: Lazy<ExecutorService> = lazy {
        Executors.newSingleThreadExecutor { Thread(it, "stat") }
    }

    /**
     * Starts the pipeline: opens the store, sets the config and filter, then restores or sends what
     * earlier runs left in each stream.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, config: Config = Config(), filter: EventFilter = StatEventFilter()) {
        eventStorage = EventStorage(context.applicationContext)
        eventFilter = filter
        this.config = config
        for (product in listOf(true, false)) {
            for (important in listOf(true, false)) {
                executor.value.execute(RestoreEventsTask(product, important))
            }
        }
    }

    /** The key of a stream: stat_product, stat_product_important, stat_benchmark, stat_benchmark_important. */
    @JvmStatic
    fun key(important: Boolean, product: Boolean): String =
        (if (product) "stat_product" else "stat_benchmark") + if (important) "_important" else ""

    /**
     * Stores the generated record of [event] in the product stream, here when [synchronous] and on
     * the executor otherwise; [sendNow] then sends that stream.
     */
    fun storeEvent(synchronous: Boolean, important: Boolean, sendNow: Boolean, event: StatEvent, result: GeneratedEvent) {
        val store = Runnable {
            eventStorage?.save(key(important, true), result.data.toString())
            if (sendNow) executor.value.execute(SendEventsTask(this, important, true))
        }
        if (synchronous) store.run() else executor.value.execute(store)
    }

    /** The same as [storeEvent] (the generate task's name). */
    fun saveEvent(synchronous: Boolean, important: Boolean, sendNow: Boolean, event: StatEvent, result: GeneratedEvent) =
        storeEvent(synchronous, important, sendNow, event, result)

    /**
     * Hands the next batch of a stream to [sender], then removes it from the store. A batch the
     * sender fails on stays taken until the stream is restored.
     */
    fun sendEvents(config: Config, important: Boolean, product: Boolean, sender: StatSink) {
        val storage = eventStorage ?: return
        val record: StorageRecord = storage.take(key(important, product), BATCH_SIZE)
        val data = record.data
        if (data.isNullOrEmpty()) return
        sender.send(data)
        executor.value.execute(app.stat.RemoveStoredDataTask(important, product, record))
        if (record.hitLimit) executor.value.execute(SendEventsTask(this, important, product))
    }
}
