package generation

import com.google.gson.JsonObject

/** A generated record ([data]) and what it was made for ([meta]; the saver reads it as [info]). */
class GeneratedEvent(val data: JsonObject, val meta: Meta) {
    val info: Meta get() = meta

    class Meta(val platform: String)
}
