/*
 * Reads and writes PaymentResponse as a JSON object by hand. The constructor builds a name table
 * and two delegate adapters. fromJson streams through the object, matching keys against that
 * table, and toJson emits all eight keys in a fixed order. No property is required, so reading
 * never fails on a missing or null key, and the result just carries null there. The name table and
 * the when branches share positions, so they must change together.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class PaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResponse>() {
    /**
     * The positions here are what selectName returns: the key amount, for example, gives 2, which
     * the when below routes to bigDecimalAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pk",
        "product_type",
        "amount",
        "created",
        "card_number",
        "key",
        "receipt_url",
        "promocode"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )
    /**
     * The Moshi passed in must be able to supply a BigDecimal adapter, otherwise building this
     * adapter fails.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java, emptySet(),
        "amount"
    )

    override fun fromJson(reader: JsonReader): PaymentResponse {
        var id: String? = null
        var productType: String? = null
        var amount: BigDecimal? = null
        var created: String? = null
        var cardNumber: String? = null
        var key: String? = null
        var receiptUrl: String? = null
        var promoCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value, and a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> productType = stringAdapter.fromJson(reader)
                2 -> amount = bigDecimalAdapter.fromJson(reader)
                3 -> created = stringAdapter.fromJson(reader)
                4 -> cardNumber = stringAdapter.fromJson(reader)
                5 -> key = stringAdapter.fromJson(reader)
                6 -> receiptUrl = stringAdapter.fromJson(reader)
                7 -> promoCode = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PaymentResponse(
            id,
            productType,
            amount,
            created,
            cardNumber,
            key,
            receiptUrl,
            promoCode,
        )
    }

    /**
     * A null value is refused rather than written, so callers that need null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pk")
        stringAdapter.toJson(writer, value.id)
        writer.name("product_type")
        stringAdapter.toJson(writer, value.productType)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value.amount)
        writer.name("created")
        stringAdapter.toJson(writer, value.created)
        writer.name("card_number")
        stringAdapter.toJson(writer, value.cardNumber)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("receipt_url")
        stringAdapter.toJson(writer, value.receiptUrl)
        writer.name("promocode")
        stringAdapter.toJson(writer, value.promoCode)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(37).apply { append("GeneratedJsonAdapter(").append("PaymentResponse").append(')') }
            .toString()
}
