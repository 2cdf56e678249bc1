/*
 * Reads and writes TariffPlanPayload as an object with optional "mainText" and "subText" keys.
 * fromJson matches keys by their index in options, skips any others, and passes both values
 * positionally to the constructor. toJson takes "subText" from the substring property.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class TariffPlanPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffPlanPayload>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "mainText",
        "subText"
    )

    /**
     * One nullable String adapter serves both keys, so a JSON null for either yields null rather
     * than an error.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "mainText")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TariffPlanPayload {
        reader.beginObject()
        var mainText: String? = null
        var subText: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mainText = stringAdapter.fromJson(reader)
                1 -> subText = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Order matters here, because the second argument fills substring.
        return TariffPlanPayload(mainText, subText)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TariffPlanPayload?) {
        // A null value is rejected, so wrap with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mainText")
        stringAdapter.toJson(writer, value_.mainText)
        writer.name("subText")
        stringAdapter.toJson(writer, value_.substring)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(TariffPlanPayload)")
    }
}
