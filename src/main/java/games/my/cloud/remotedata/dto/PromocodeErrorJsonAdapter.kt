/*
 * Reads and writes PromocodeError as a JSON object whose two keys are both optional. Missing keys,
 * explicit nulls and an empty object all yield null properties, and unknown keys are skipped.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * codeAdapter is resolved from a parameterized List<String> type, so Moshi sees the String element
 * type that a bare List class would lose to erasure.
 */
class PromocodeErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PromocodeError>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "status"
    )

    // Adapter for List<String>
    private val codeAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "code"
    )
    private val statusAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "status"
    )

    override fun fromJson(reader: JsonReader): PromocodeError {
        reader.beginObject()
        var code: List<String>? = null
        var status: String? = null
        while (reader.hasNext()) {
            // Index 0 is code and 1 is status, matching the order in options, and -1 means an
            // unlisted key.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> status = statusAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PromocodeError(code, status)
    }

    /**
     * Both keys are written every time, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: PromocodeError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * The capacity 36 is 21 for the prefix, 14 for PromocodeError and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(36).apply { append("GeneratedJsonAdapter(").append("PromocodeError").append(')') }
            .toString()
}
