/*
 * Reads and writes SetNewsletterConsentRequest as a JSON object with one required boolean key,
 * newsletter_consent. The parsed flag is held in a nullable local, so a present false is not
 * confused with an absent key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtils

class SetNewsletterConsentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetNewsletterConsentRequest>() {
    private val optionOf: JsonReader.Options = JsonReader.Options.of("newsletter_consent")

    /**
     * The primitive boolean class is requested. The non-null assertion is needed because Kotlin's
     * javaPrimitiveType is declared nullable, although it is never null for Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "consent")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): SetNewsletterConsentRequest {
        reader.beginObject()
        // The holder is Boolean? rather than Boolean, so null can mark "not yet seen" while false
        // stays a real value.
        var consent: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // An explicit JSON null for the consent key throws here.
                0 -> consent = booleanAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "consent",
                    "newsletter_consent",
                    reader
                )
                -1 -> {
                    // Skips name and value of keys other than newsletter_consent.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence of the key throws missingProperty. No default of false is ever applied.
        return SetNewsletterConsentRequest(
            consent = consent ?: throw JsonUtils.missingProperty(
                "consent",
                "newsletter_consent",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SetNewsletterConsentRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsletter_consent")
        booleanAdapter.toJson(writer, value.consent)
        writer.endObject()
    }

    /**
     * The capacity 49 is 21 + 27 ("SetNewsletterConsentRequest") + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("SetNewsletterConsentRequest")
        append(')')
    }
}
