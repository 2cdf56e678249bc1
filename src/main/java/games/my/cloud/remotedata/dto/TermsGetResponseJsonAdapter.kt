/*
 * Parses the outer object of the terms reply. Only the terms key is read, through the
 * TermsGetTyped adapter, and any other top-level key is skipped.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsGetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("terms")
    /**
     * Built once per adapter instance from the Moshi passed in, so the nested adapter is shared by
     * every call.
     */
    private val adapter: JsonAdapter<TermsGetTyped> = moshi.adapter(TermsGetTyped::class.java, emptySet(), "terms")

    override fun fromJson(reader: JsonReader): TermsGetResponse {
        reader.beginObject()
        var terms: TermsGetTyped? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null terms value throws immediately; a reply that lacks the key throws after
                // endObject, in the return below.
                0 -> terms = adapter.fromJson(reader) ?: throw Util.unexpectedNull("terms", "terms", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsGetResponse(
            terms = terms ?: throw Util.missingProperty("terms", "terms", reader),
        )
    }

    /**
     * Writes back only the terms key, so extra keys skipped while reading are lost on a round
     * trip.
     */
    override fun toJson(writer: JsonWriter, value: TermsGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terms")
        adapter.toJson(writer, value.terms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsGetResponse)"
}
