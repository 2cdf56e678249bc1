/*
 * Maps ServerLoadResponse to and from a JSON object with one optional numeric key, server_load.
 * Absent, null and unknown keys never cause an error, and load simply stays null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServerLoadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServerLoadResponse>() {
    private val optionOf: JsonReader.Options = JsonReader.Options.of("server_load")

    /**
     * The boxed Double type lets this adapter return null for a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "load")

    override fun fromJson(reader: JsonReader): ServerLoadResponse {
        reader.beginObject()
        var load: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // If server_load appears more than once, the last value read is kept.
                0 -> load = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped entirely, including nested values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServerLoadResponse(
            load = load
        )
    }

    override fun toJson(writer: JsonWriter, value: ServerLoadResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("server_load")
        // The key is written even when load is null.
        nullableDoubleAdapter.toJson(writer, value.load)
        writer.endObject()
    }

    /**
     * The capacity 40 is 21 + 18 ("ServerLoadResponse") + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ServerLoadResponse")
        append(')')
    }
}
