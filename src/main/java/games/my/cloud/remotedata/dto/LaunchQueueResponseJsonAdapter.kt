/*
 * Converts between JSON objects and LaunchQueueResponse values with Moshi, matching keys by index
 * through one options table and reusing one string adapter and one int adapter across fields.
 * fromJson collects each value into a local and builds the response once the object closes, while
 * toJson writes the five keys in a fixed order. Every field is optional, so an absent or null key
 * leaves that field null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LaunchQueueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LaunchQueueResponse>() {
    /**
     * Positions here are the indices selectName returns, so they must stay in step with the when
     * branches in fromJson: "status" is 0 and "error_slug" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "number", "error_code",
        "error_text", "error_slug")

    /**
     * One nullable adapter serves status, error_text and error_slug; the last argument names only
     * the first field that uses it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    override fun fromJson(reader: JsonReader): LaunchQueueResponse {
        var status: String? = null
        var number: Int? = null
        var errorCode: Int? = null
        var errorText: String? = null
        var errorSlug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, because each branch overwrites the local.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName has not consumed an unknown name, so both the name and its value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader)
                1 -> number = intAdapter.fromJson(reader)
                2 -> errorCode = intAdapter.fromJson(reader)
                3 -> errorText = stringAdapter.fromJson(reader)
                4 -> errorSlug = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LaunchQueueResponse(
            status = status,
            number = number,
            errorCode = errorCode,
            errorText = errorText,
            errorSlug = errorSlug,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LaunchQueueResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("error_code")
        intAdapter.toJson(writer, value_.errorCode)
        writer.name("error_text")
        stringAdapter.toJson(writer, value_.errorText)
        writer.name("error_slug")
        stringAdapter.toJson(writer, value_.errorSlug)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length: 20 characters of "GeneratedJsonAdapter" plus 21 of
     * "(LaunchQueueResponse)".
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter")
        append("(LaunchQueueResponse)")
    }
}
