package eventlog

import android.util.Log
import eventsender.EventSender
import statevent.StatEvent

/**
 * The default event sender of the sign-in library: writes each event to the log.
 */
class Logger2 : EventSender {
    override fun send(event: StatEvent) {
        Log.d("Stat", "event: $event")
    }
}
