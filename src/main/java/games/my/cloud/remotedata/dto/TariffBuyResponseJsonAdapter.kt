/*
 * Converts a TariffBuyResponse to and from a JSON object with the keys url and order_id. Unlike
 * the banner adapters, fromJson never throws for a missing or null key: each local simply stays
 * null and is passed through as it is. Unknown keys are skipped, so extra fields in the input do
 * not break parsing.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TariffBuyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffBuyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "order_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "url")

    /**
     * Uses the boxed Long type so that a JSON null for order_id can come back as null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType,
        emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): TariffBuyResponse {
        var url: String? = null
        var orderId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                1 -> orderId = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TariffBuyResponse(
            url = url,
            orderId = orderId
        )
    }

    override fun toJson(writer: JsonWriter, value: TariffBuyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("order_id")
        // Null fields are still written under their keys. Whether they appear in the output as
        // null depends on the writer's serializeNulls setting.
        longAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffBuyResponse)"
}
