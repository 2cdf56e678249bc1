/*
 * Reads and writes RegisterUserRequest as a JSON object with the single optional key partner_slug.
 * Unlike the required-field adapters, fromJson never throws for a missing or null slug.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterUserRequest>() {
    private val optionOf: JsonReader.Options = JsonReader.Options.of("partner_slug")

    /**
     * The declared type is String? here, so a JSON null is passed through as null instead of being
     * rejected.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "partnerSlug")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): RegisterUserRequest {
        reader.beginObject()
        var partnerSlug: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // There is no null check, so a null value and a missing key both produce
                // partnerSlug = null.
                0 -> partnerSlug = stringAdapter.fromJson(reader)
                -1 -> {
                    // Skips the name and then the value of any key other than partner_slug.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegisterUserRequest(
            partnerSlug = partnerSlug
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterUserRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partner_slug")
        // The key is always written, even when partnerSlug is null.
        stringAdapter.toJson(writer, value.partnerSlug)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 + 19 ("RegisterUserRequest") + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RegisterUserRequest")
        append(')')
    }
}
