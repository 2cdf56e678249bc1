/*
 * Reads and writes OfferwallRewardsResponse JSON with Moshi, using a long adapter for id and one
 * shared string adapter for title and reward_type. All three keys are required: fromJson rejects
 * an explicit null as soon as it is read and a missing key after the object ends. toJson writes
 * id, title and reward_type in that order, and the derived type property is never written.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonErrors

public class OfferwallRewardsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfferwallRewardsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "reward_type")

    /**
     * Built for the primitive long type, yet fromJson still guards its result with a null check.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun fromJson(reader: JsonReader): OfferwallRewardsResponse {
        var id: Long? = null
        var title: String? = null
        var rewardType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices come from options: "id" is 0, "title" 1 and "reward_type" 2.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("title", "title",
                    reader)
                // Error reports carry both the Kotlin name rewardType and the JSON key
                // reward_type.
                2 -> rewardType = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("rewardType",
                    "reward_type", reader)
            }
        }
        reader.endObject()
        // For {"id":5,"title":"x"} this throws missingProperty for rewardType.
        return OfferwallRewardsResponse(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            title = title ?: throw JsonErrors.missingProperty("title", "title", reader),
            rewardType = rewardType ?: throw JsonErrors.missingProperty("rewardType", "reward_type",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferwallRewardsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("reward_type")
        stringAdapter.toJson(writer, value_.rewardType)
        writer.endObject()
    }

    /**
     * 46 is 20 characters of "GeneratedJsonAdapter" plus 26 of "(OfferwallRewardsResponse)".
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter")
        append("(OfferwallRewardsResponse)")
    }
}
