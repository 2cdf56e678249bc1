/*
 * A base class for stat events: a subclass builds the event, and saveEvent filters it and passes
 * it on for generation and storage. The filter and the generator come from the global Stat config,
 * and a missing config drops the event without logging. On the main thread, generation is queued
 * on Stat's executor; on other threads it runs inline before the event is stored.
 */
package app.stat.event

import android.os.Looper
import android.util.Log
import app.stat.GenerateAndSendTask
import statevent.StatEvent
import stat.DefaultStatSink
import com.vk.log.L
import com.vk.stat.Stat

abstract class StatEventSaver<E : StatEvent>(val synchronous: Boolean = false) {
    /**
     * When this is null, saveEvent takes the time from the sink.
     */
    protected val timestamp: Long? = null
    var sent = false

    open fun onBeforeSave() {
    }

    abstract fun createEvent(): E?

    fun saveEvent(): E? {
        val event = createEvent() ?: return null
        onBeforeSave()
        val synchronous = synchronous
        val sent = sent
        val time = timestamp
        val config = Stat.config
        val shouldSave = if (config != null) {
            val flag = config.flagProvider?.invoke()
            // The filter gets true as its second argument unless the flag provider returns exactly
            // true. A null filter means the event is not saved.
            Stat.eventFilter?.accept(event, flag != true) ?: false
        } else {
            false
        }
        if (shouldSave) {
            val isImportant = event.isImportant
            // The sink is assumed to be a DefaultStatSink, and any other sink makes this cast
            // throw.
            val timestamp = time ?: (Stat.config!!.statSink as DefaultStatSink).currentTime()
            val state = if (isImportant) Stat.importantState.get() else Stat.regularState.get()
            val eventGenerator = Stat.config?.eventGenerator ?: throw IllegalStateException("Null event generator!")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Stat.executor.value.execute(
                    GenerateAndSendTask(
                        eventGenerator, timestamp, event, state, synchronous, isImportant, sent
                    )
                )
            } else {
                val result = eventGenerator.generate(timestamp, event, state)
                // An event with no matching generator comes back tagged NO_PLATFORM, and it is
                // logged but not stored.
                if (result.info.platform == "NO_PLATFORM") {
                    Log.w("Stat", "No suitable event generator found for event, saving cancelled")
                } else {
                    Stat.storeEvent(synchronous, isImportant, sent, event, result)
                }
            }
        }
        // The event is returned even when the filter dropped it. The result is null only when
        // createEvent returns null.
        return event
    }

    /** Saves the event; the name its callers send it by. */
    fun send() {
        saveEvent()
    }

    /** The same check as [requireNonNull] (the name the sign-in stats use). */
    fun <T> requireNonNullEvent(t: T?): T? = requireNonNull(t)

    fun <T> requireNonNull(t: T?): T? {
        // A null value is logged but still returned unchanged.
        t ?: L.m("Incorrect event with null value in event ${this::class.simpleName}.")
        return t
    }
}
