/*
 * Reads and writes TermsGetCloud, handing each element of the urls array to the adapter Moshi
 * supplies for TermsGetUrl, so errors in nested entries come from that adapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TermsGetCloudJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsGetCloud>() {

    private val options: JsonReader.Options = JsonReader.Options.of("urls")
    /**
     * The parameterized List type keeps the element type, so each entry is decoded as TermsGetUrl.
     */
    private val listAdapter: JsonAdapter<List<TermsGetUrl>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TermsGetUrl::class.java), emptySet(), "urls"
    )

    override fun fromJson(reader: JsonReader): TermsGetCloud {
        reader.beginObject()
        var urls: List<TermsGetUrl>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only a null value or a
                // missing key fails.
                0 -> urls = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
                -1 -> {
                    // Other keys are skipped name first, then value, because selectName leaves an
                    // unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsGetCloud(
            urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TermsGetCloud?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urls")
        listAdapter.toJson(writer, value.urls)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsGetCloud)"
}
