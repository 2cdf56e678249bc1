/*
 * Converts UserProfileDiscountResponse to and from a JSON object by hand. fromJson walks the
 * object's keys and matches each one against the options table. It fills one local per field and
 * builds the data class only after the object closes. toJson writes the six keys back in a fixed
 * order. Both directions share one string adapter and one boxed-int adapter, taken from the Moshi
 * instance at construction.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileDiscountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileDiscountResponse>() {

    /**
     * Key order here fixes the indexes selectName returns, so it must stay in step with the 0 to 5
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "product", "slug", "price", "percent", "expires_at", "banner_text"
    )

    /**
     * One adapter serves all five string fields, not just product.
     */
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "product"
    )

    private val integerAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "percent"
    )

    override fun toString(): String {
        // Capacity 49 is exactly the length of the built text: 21 for the prefix, 27 for the class
        // name and 1 for the closing parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("UserProfileDiscountResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserProfileDiscountResponse {
        var product: String? = null
        var slug: String? = null
        var price: String? = null
        var percent: Int? = null
        var expiresAt: String? = null
        var bannerText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the table are skipped together with their values, so the reader
                    // stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last one wins. An absent key
                // leaves its local null.
                0 -> product = stringAdapter.fromJson(reader)
                1 -> slug = stringAdapter.fromJson(reader)
                2 -> price = stringAdapter.fromJson(reader)
                3 -> percent = integerAdapter.fromJson(reader)
                4 -> expiresAt = stringAdapter.fromJson(reader)
                5 -> bannerText = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return UserProfileDiscountResponse(
            product = product,
            slug = slug,
            price = price,
            percent = percent,
            expiresAt = expiresAt,
            bannerText = bannerText
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileDiscountResponse?) {
        // A null value is rejected before any token is written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product")
        stringAdapter.toJson(writer, value_.product)

        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)

        writer.name("price")
        stringAdapter.toJson(writer, value_.price)

        writer.name("percent")
        integerAdapter.toJson(writer, value_.percent)

        writer.name("expires_at")
        stringAdapter.toJson(writer, value_.expiresAt)

        writer.name("banner_text")
        stringAdapter.toJson(writer, value_.bannerText)

        writer.endObject()
    }
}
