/*
 * Reads and writes TermsGetUrl objects, one for each element of the urls array in TermsGetCloud.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsGetUrlJsonAdapter(moshi: Moshi) : JsonAdapter<TermsGetUrl>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ru", "url")
    /**
     * A single String adapter serves both ru and url, since both are non-null strings.
     */
    private val adapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ru")

    override fun fromJson(reader: JsonReader): TermsGetUrl {
        reader.beginObject()
        var ru: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both keys are required: null fails at once and absence fails after endObject. ru
                // is checked before url, so an object missing both reports ru.
                0 -> ru = adapter.fromJson(reader) ?: throw Util.unexpectedNull("ru", "ru", reader)
                1 -> url = adapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Any key other than ru and url is skipped, name first, then value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsGetUrl(
            ru = ru ?: throw Util.missingProperty("ru", "ru", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TermsGetUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has exactly these two keys, with ru first.
        writer.beginObject()
        writer.name("ru")
        adapter.toJson(writer, value.ru)
        writer.name("url")
        adapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsGetUrl)"
}
