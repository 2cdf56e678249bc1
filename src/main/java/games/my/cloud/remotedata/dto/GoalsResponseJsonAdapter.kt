/*
 * Reads and writes GoalsResponse as a JSON object with five required keys. One Long adapter
 * handles id, value and progress, and one String adapter handles title and goal_type. fromJson
 * scans keys into nullable locals and checks that each key was seen only after the object closes.
 * toJson writes all five in a fixed order under the JSON key names, not the property names.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoalsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoalsResponse>() {
    /**
     * The positions here drive the when branches: index 2 is goal_type, which fills taskType, and
     * index 3 is value, which fills total.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "goal_type", "value", "progress")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): GoalsResponse {
        reader.beginObject()
        var id: Long? = null
        var title: String? = null
        var taskType: String? = null
        var total: Long? = null
        var progress: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null through unexpectedNull. The error
                // reports both the property and the JSON key, for example taskType and goal_type.
                0 -> id = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                2 -> taskType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("taskType", "goal_type", reader)
                3 -> total = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("total", "value", reader)
                4 -> progress = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("progress", "progress", reader)
                -1 -> {
                    // Unknown keys are skipped, so extra fields do not break parsing, and a
                    // repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen fails here with missingProperty. Checks run in argument order, so an
        // object with only id and title reports taskType first.
        return GoalsResponse(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
            taskType = taskType ?: throw JsonUtil.missingProperty("taskType", "goal_type", reader),
            total = total ?: throw JsonUtil.missingProperty("total", "value", reader),
            progress = progress ?: throw JsonUtil.missingProperty("progress", "progress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GoalsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("goal_type")
        stringAdapter.toJson(writer, value.taskType)
        writer.name("value")
        longAdapter.toJson(writer, value.total)
        writer.name("progress")
        longAdapter.toJson(writer, value.progress)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GoalsResponse)"
    }
}
