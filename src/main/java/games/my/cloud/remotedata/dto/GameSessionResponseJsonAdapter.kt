/*
 * Converts GameSessionResponse to and from a JSON object with Moshi. fromJson walks the object key
 * by key, stores each decoded value in a local variable, and builds the response once the object
 * closes. toJson writes the same nine keys back in table order. A string adapter and a
 * boxed-boolean adapter, both taken from the supplied Moshi instance, handle every value. Every
 * field of the result is nullable, so no key is required.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameSessionResponse>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson, and inserting a key shifts every later index. Keys differ from property names:
     * pk_id fills id, and picture fills imageUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pk_id", "name", "slug", "picture",
        "gc_internal_id", "start_time", "finish_time", "wifi", "gamepad_presence")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id")

    /**
     * Requested as the boxed java.lang.Boolean type to match the nullable wifi and gamePadPresence
     * fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "wifi")

    override fun fromJson(reader: JsonReader): GameSessionResponse {
        reader.beginObject()
        // A key absent from the input leaves its local null, and the response is built with that
        // null instead of failing.
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var imageUrl: String? = null
        var gameCenterInternalId: String? = null
        var startTime: String? = null
        var finishTime: String? = null
        var wifi: Boolean? = null
        var gamePadPresence: Boolean? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> slug = stringAdapter.fromJson(reader)
                3 -> imageUrl = stringAdapter.fromJson(reader)
                4 -> gameCenterInternalId = stringAdapter.fromJson(reader)
                5 -> startTime = stringAdapter.fromJson(reader)
                6 -> finishTime = stringAdapter.fromJson(reader)
                7 -> wifi = booleanAdapter.fromJson(reader)
                8 -> gamePadPresence = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys (index -1) are consumed name and value together, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GameSessionResponse(
            id = id,
            name = name,
            slug = slug,
            imageUrl = imageUrl,
            gameCenterInternalId = gameCenterInternalId,
            startTime = startTime,
            finishTime = finishTime,
            wifi = wifi,
            gamePadPresence = gamePadPresence
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GameSessionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pk_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("picture")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("gc_internal_id")
        stringAdapter.toJson(writer, value.gameCenterInternalId)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("finish_time")
        stringAdapter.toJson(writer, value.finishTime)
        writer.name("wifi")
        booleanAdapter.toJson(writer, value.wifi)
        writer.name("gamepad_presence")
        booleanAdapter.toJson(writer, value.gamePadPresence)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GameSessionResponse)"
    }
}
