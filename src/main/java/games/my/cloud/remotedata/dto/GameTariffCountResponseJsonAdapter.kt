/*
 * Reads and writes GameTariffCountResponse as a JSON object with three integer keys, all handled
 * by one primitive int adapter. fromJson collects each count in a nullable local while it scans
 * keys, then throws if any count is still unset after the object closes. toJson writes all three
 * keys in a fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameTariffCountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameTariffCountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("basic", "medium", "ultra")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "basic")

    override fun fromJson(reader: JsonReader): GameTariffCountResponse {
        reader.beginObject()
        var basic: Int? = null
        var medium: Int? = null
        var ultra: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here through unexpectedNull, which names
                // both the property and the key. A key that is missing fails later, through
                // missingProperty.
                0 -> basic = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("basic", "basic", reader)
                1 -> medium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("medium", "medium", reader)
                2 -> ultra = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ultra", "ultra", reader)
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the response do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each count is checked only after endObject, so keys may appear in any order. For
        // example, {"ultra":1,"basic":2} fails with missingProperty for medium.
        return GameTariffCountResponse(
            basic = basic ?: throw JsonUtil.missingProperty("basic", "basic", reader),
            medium = medium ?: throw JsonUtil.missingProperty("medium", "medium", reader),
            ultra = ultra ?: throw JsonUtil.missingProperty("ultra", "ultra", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GameTariffCountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basic")
        intAdapter.toJson(writer, value.basic)
        writer.name("medium")
        intAdapter.toJson(writer, value.medium)
        writer.name("ultra")
        intAdapter.toJson(writer, value.ultra)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GameTariffCountResponse)"
    }
}
