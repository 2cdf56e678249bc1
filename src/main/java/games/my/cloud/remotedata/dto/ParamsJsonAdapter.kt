/*
 * Reads and writes Params JSON with Moshi through one nullable int adapter; an absent or null
 * promoPlan key yields a null field, and any other key is skipped along with its value.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Params>() {
    private val options: JsonReader.Options = JsonReader.Options.of("promoPlan")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "promoPlan")

    override fun fromJson(reader: JsonReader): Params {
        var promoPlan: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated promoPlan key keeps the last value read.
                0 -> promoPlan = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Params(
            promoPlan = promoPlan
        )
    }

    override fun toJson(writer: JsonWriter, value_: Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promoPlan")
        // promoPlan is handed to the int adapter even when it is null.
        intAdapter.toJson(writer, value_.promoPlan)
        writer.endObject()
    }

    /**
     * 28 is 20 characters plus 8 for "(Params)".
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter")
        append("(Params)")
    }
}
