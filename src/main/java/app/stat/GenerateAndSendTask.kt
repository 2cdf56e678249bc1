/*
 * Builds a stat event record from the timestamp, event and state, then saves it through
 * Stat.saveEvent with the important, sendNow and persist flags passed unchanged.
 */
package app.stat

import android.util.Log
import statevent.StatEvent
import com.vk.stat.Stat
import generation.EventGenerator
import generation.StatState

class GenerateAndSendTask(
    private val generator: EventGenerator,
    private val timestamp: Long,
    private val event: StatEvent,
    private val state: StatState,
    private val important: Boolean,
    private val sendNow: Boolean,
    private val persist: Boolean
) : Runnable {

    override fun run() {
        val result = generator.generate(timestamp, event, state)
        // handle NO_PLATFORM
        val platform = result.meta.platform
        // A NO_PLATFORM platform means no generator matched the event, so the record is dropped
        // with a warning instead of being saved.
        if (platform == "NO_PLATFORM") {
            Log.w("Stat", "No suitable event generator found for event, saving cancelled")
            return
        }
        result.let {
            Stat.saveEvent(
                important,
                sendNow,
                persist,
                event,
                it
            )
        }
    }
}
