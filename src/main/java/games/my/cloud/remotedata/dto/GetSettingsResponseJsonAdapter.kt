/*
 * Reads and writes GetSettingsResponse as a JSON object with one required boolean key,
 * is_initial_quest_for_mobile_enabled, which maps onto isInitialQuestEnabled. Other keys are
 * skipped on read. The settings alias on the data class is never written.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_initial_quest_for_mobile_enabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isInitialQuestEnabled")

    override fun fromJson(reader: JsonReader): GetSettingsResponse {
        reader.beginObject()
        var isInitialQuestEnabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value and a missing key fail differently. A null value
                // throws unexpectedNull here, while a missing key throws missingProperty after
                // endObject. Both errors name the property and the JSON key.
                0 -> isInitialQuestEnabled = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isInitialQuestEnabled", "is_initial_quest_for_mobile_enabled", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSettingsResponse(
            isInitialQuestEnabled = isInitialQuestEnabled ?: throw JsonUtil.missingProperty("isInitialQuestEnabled", "is_initial_quest_for_mobile_enabled", reader)
        )
    }

    /**
     * Writes exactly one key, so a round trip drops anything the reader skipped.
     */
    override fun toJson(writer: JsonWriter, value: GetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_initial_quest_for_mobile_enabled")
        booleanAdapter.toJson(writer, value.isInitialQuestEnabled)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetSettingsResponse)"
    }
}
