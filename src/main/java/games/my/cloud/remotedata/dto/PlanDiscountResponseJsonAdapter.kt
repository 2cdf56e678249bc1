/*
 * Converts PlanDiscountResponse to and from a JSON object and enforces that slug and price are
 * present and non-null. fromJson collects each known key into a local and skips unknown ones. It
 * checks the two required fields only after the closing brace. toJson writes all five keys in
 * table order. Fields of the same type share a delegate: slug and price both go through
 * slugAdapter, and percent and expires_at both go through percentAdapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as Util

class PlanDiscountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDiscountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slug",
        "price",
        "percent",
        "expires_at",
        "priority"
    )
    private val slugAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "slug"
    )
    private val percentAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "percent"
    )
    /**
     * Uses the boxed Integer type, which matches the nullable Int? property.
     */
    private val priorityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    override fun fromJson(reader: JsonReader): PlanDiscountResponse {
        reader.beginObject()
        var slug: String? = null
        var price: String? = null
        var percent: String? = null
        var expiresAt: String? = null
        var priority: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for slug or price fails at once through unexpectedNull,
                // before the rest of the object is read.
                0 -> slug = slugAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "slug", "slug",
                            reader
                        )
                1 -> price = slugAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "price", "price",
                            reader
                        )
                2 -> percent = percentAdapter.fromJson(reader)
                3 -> expiresAt = percentAdapter.fromJson(reader)
                4 -> priority = priorityAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so an object such as {"price":"5"}
        // fails here with missingProperty for slug.
        if (slug == null) {
            throw Util.missingProperty("slug", "slug", reader)
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }
        return PlanDiscountResponse(slug, price, percent, expiresAt, priority)
    }

    /**
     * Null is refused here, as in the other adapters, so callers wrap this adapter with nullSafe()
     * to allow it.
     */
    override fun toJson(writer: JsonWriter, value: PlanDiscountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        slugAdapter.toJson(writer, value.slug)
        writer.name("price")
        slugAdapter.toJson(writer, value.price)
        writer.name("percent")
        percentAdapter.toJson(writer, value.percent)
        writer.name("expires_at")
        percentAdapter.toJson(writer, value.expiresAt)
        writer.name("priority")
        priorityAdapter.toJson(writer, value.priority)
        writer.endObject()
    }

    /**
     * The capacity 42 is 21 for the prefix, 20 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(42).apply { append("GeneratedJsonAdapter(").append("PlanDiscountResponse").append(')') }
            .toString()
}
