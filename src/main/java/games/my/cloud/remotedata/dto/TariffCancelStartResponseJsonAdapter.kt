/*
 * Converts TariffCancelStartResponse to and from a JSON object with a single "message" key.
 * fromJson matches "message" by its index in options and skips any other key together with its
 * value, so extra fields are tolerated. A missing key or a JSON null both leave message null.
 * toJson always names the key, and the writer's own null handling decides what is written for a
 * null message.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class TariffCancelStartResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffCancelStartResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "message"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TariffCancelStartResponse {
        reader.beginObject()
        var message: String? = null

        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TariffCancelStartResponse(message)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TariffCancelStartResponse?) {
        // A null top-level value is rejected here, so callers must wrap this adapter with nullSafe
        // to accept one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 47 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(TariffCancelStartResponse)")
    }
}
