package generation

import com.google.gson.Gson
import com.google.gson.JsonObject
import statevent.StatEvent

/**
 * Makes a JSON record of an event: its id and session in the stream, its time, its type and its
 * fields as Gson writes them.
 */
class JsonEventGenerator(private val platform: String, private val gson: Gson = Gson()) : EventGenerator {

    override fun generate(timestamp: Long, event: StatEvent, state: StatState): GeneratedEvent {
        val data = JsonObject().apply {
            addProperty("id", state.nextEventId())
            addProperty("session_id", state.sessionId)
            addProperty("timestamp", timestamp)
            addProperty("type", event.javaClass.simpleName)
            add("data", gson.toJsonTree(event))
        }
        return GeneratedEvent(data, GeneratedEvent.Meta(platform))
    }
}
