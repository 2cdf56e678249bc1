/*
 * Converts QuestsResponse objects to and from Moshi JSON objects, mapping snake_case keys such as
 * image_url and quest_type onto the Kotlin properties. The constructor gets one delegate adapter
 * per value type from the supplied Moshi. fromJson reads keys in any order into local holders,
 * skips unknown keys, then builds the object. It throws when a required key is absent or
 * explicitly null. toJson writes all ten keys in one fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util as JsonUtils

class QuestsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuestsResponse>() {
    /**
     * selectName returns each key's position in this list, and the when branches in fromJson rely
     * on that order. For example "status" is index 4 and fills status, so reordering these names
     * without renumbering the branches would send values to the wrong properties.
     */
    private val optionOf: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "image_url",
        "quest_type",
        "status",
        "time_left",
        "time_total",
        "goals",
        "rewards",
        "is_reusable"
    )

    /**
     * A non-null Long adapter, so a JSON null for "id" reaches the unexpectedNull check in
     * fromJson instead of being stored.
     */
    private val idAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * The one String adapter is shared by title, image_url, quest_type and status, even though it
     * was requested under the name "title".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The boxed Long type makes this adapter accept JSON null, which lets time_left and time_total
     * stay null. The same adapter serves both keys.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeLeft")

    /**
     * Reads the JSON key "goals" into the Kotlin property subtasks.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val listOfGoalsResponseAdapter: JsonAdapter<List<GoalsResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                GoalsResponse::class.java
            ),
            emptySet(),
            "subtasks"
        )

    @OptIn(ExperimentalStdlibApi::class)
    private val listOfOfferwallRewardsResponseAdapter: JsonAdapter<List<OfferwallRewardsResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                OfferwallRewardsResponse::class.java),
            emptySet(),
            "rewards"
        )

    /**
     * The boxed Boolean type lets is_reusable be null or absent without an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isReusable"
        )

    override fun fromJson(reader: JsonReader): QuestsResponse {
        reader.beginObject()
        // Every holder starts as null, so after the loop null means the key never appeared. For
        // required keys this is then reported as a missing property.
        var id: Long? = null
        var title: String? = null
        var imageUrl: String? = null
        var type: String? = null
        var status: String? = null
        var timeLeft: Long? = null
        var timeTotal: Long? = null
        var subtasks: List<GoalsResponse>? = null
        var rewards: List<OfferwallRewardsResponse>? = null
        var isReusable: Boolean? = null
        // A key that appears twice is assigned twice, so the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // An explicit JSON null for a required key fails here with unexpectedNull. This is
                // a different error from the missingProperty thrown after the loop when the key is
                // absent.
                0 -> id = idAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "title", "title", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "imageUrl", "image_url", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "type", "quest_type", reader)
                4 -> status = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "status", "status", reader)
                // The nullable keys have no check, so a JSON null and an absent key both leave the
                // value null.
                5 -> timeLeft = nullableLongAdapter.fromJson(reader)
                6 -> timeTotal = nullableLongAdapter.fromJson(reader)
                7 -> subtasks = listOfGoalsResponseAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "subtasks", "goals", reader)
                8 -> rewards =
                    listOfOfferwallRewardsResponseAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                        "rewards", "rewards", reader)
                9 -> isReusable = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value must be consumed so the reader moves on to the
                    // next key. Skipping removes a whole nested object or array under an unknown
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required property is checked in turn, so the first missing one in this order (id,
        // then title, and so on) is the one reported.
        return QuestsResponse(
            id = id ?: throw JsonUtils.missingProperty("id", "id", reader),
            title = title ?: throw JsonUtils.missingProperty("title", "title", reader),
            imageUrl = imageUrl ?: throw JsonUtils.missingProperty("imageUrl", "image_url", reader),
            type = type ?: throw JsonUtils.missingProperty("type", "quest_type", reader),
            status = status ?: throw JsonUtils.missingProperty("status", "status", reader),
            timeLeft = timeLeft,
            timeTotal = timeTotal,
            subtasks = subtasks ?: throw JsonUtils.missingProperty("subtasks", "goals", reader),
            rewards = rewards ?: throw JsonUtils.missingProperty("rewards", "rewards", reader),
            isReusable = isReusable
        )
    }

    /**
     * Writes every property, including timeLeft, timeTotal and isReusable, under the same JSON
     * names fromJson reads, so output can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value: QuestsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("quest_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("time_left")
        nullableLongAdapter.toJson(writer, value.timeLeft)
        writer.name("time_total")
        nullableLongAdapter.toJson(writer, value.timeTotal)
        writer.name("goals")
        listOfGoalsResponseAdapter.toJson(writer, value.subtasks)
        writer.name("rewards")
        listOfOfferwallRewardsResponseAdapter.toJson(writer, value.rewards)
        writer.name("is_reusable")
        nullableBooleanAdapter.toJson(writer, value.isReusable)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14
     * for "QuestsResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("QuestsResponse")
        append(')')
    }
}
