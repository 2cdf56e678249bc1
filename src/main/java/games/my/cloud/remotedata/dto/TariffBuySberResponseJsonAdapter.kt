/*
 * Maps TariffBuySberResponse to and from a JSON object that holds only invoice_id. fromJson
 * tolerates a missing key, an explicit null and any extra keys, and returns null for invoiceId in
 * the first two cases. toJson always writes the invoice_id name, followed by either the string or
 * a null value.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TariffBuySberResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffBuySberResponse>() {
    /**
     * This single-name table makes selectName return 0 for invoice_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invoice_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "invoiceId")

    override fun fromJson(reader: JsonReader): TariffBuySberResponse {
        var invoiceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invoiceId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TariffBuySberResponse(
            invoiceId = invoiceId
        )
    }

    /**
     * Throws when the object itself is null; wrap the adapter with nullSafe() to allow that case.
     */
    override fun toJson(writer: JsonWriter, value: TariffBuySberResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoice_id")
        stringAdapter.toJson(writer, value.invoiceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffBuySberResponse)"
}
