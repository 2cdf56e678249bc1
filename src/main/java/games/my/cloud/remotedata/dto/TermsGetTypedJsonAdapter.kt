/*
 * Reads and writes TermsGetTyped, whose only property sits under a long fixed key string. That
 * string appears in options, in both error calls and in toJson, and all copies must match exactly
 * for the key to be found.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsGetTypedJsonAdapter(moshi: Moshi) : JsonAdapter<TermsGetTyped>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ggljghapocutrxffpcdvhbdiabmqustr")
    private val adapter: JsonAdapter<TermsGetCloud> = moshi.adapter(TermsGetCloud::class.java, emptySet(), "cloudGaming")

    override fun fromJson(reader: JsonReader): TermsGetTyped {
        reader.beginObject()
        var cloudGaming: TermsGetCloud? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error calls pass the Kotlin property name first and the JSON key second, so
                // messages name both.
                0 -> cloudGaming = adapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cloudGaming","ggljghapocutrxffpcdvhbdiabmqustr", reader)
                -1 -> {
                    // A reply that carries the content under any other key has it skipped here,
                    // and then fails as missing after endObject.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsGetTyped(
            cloudGaming = cloudGaming
                ?: throw Util.missingProperty("cloudGaming", "ggljghapocutrxffpcdvhbdiabmqustr", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TermsGetTyped?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ggljghapocutrxffpcdvhbdiabmqustr")
        adapter.toJson(writer, value.cloudGaming)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TermsGetTyped)"
    }
}
