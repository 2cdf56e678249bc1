/*
 * Converts TariffPlanPayloads to and from a JSON object with "lines", "label", "is_hide" and
 * "order". Every field is optional, so a missing or null key never makes fromJson fail. It fills
 * locals by option index, skips unknown keys, and builds the object after the closing brace. The
 * nested list goes to a Moshi list adapter, which uses whatever adapter Moshi resolves for
 * TariffPlanPayload on each element.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class TariffPlanPayloadsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffPlanPayloads>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "lines",
        "label",
        "is_hide",
        "order"
    )

    /**
     * Types.newParameterizedType builds List<TariffPlanPayload> at runtime, because a class
     * literal alone cannot carry the element type.
     */
    private val listAdapter = moshi.adapter<List<TariffPlanPayload>?>(
        Types.newParameterizedType(List::class.java, TariffPlanPayload::class.java),
        emptySet(), "lines"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "label")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isHide")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "order")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TariffPlanPayloads? {
        reader.beginObject()

        var lines: List<TariffPlanPayload>? = null
        var label: String? = null
        var isHide: Boolean? = null
        var order: Int? = null

        while (reader.hasNext()) {
            // Index order follows options: 0 lines, 1 label, 2 is_hide, 3 order; -1 is any other
            // key.
            when (reader.selectName(options)) {
                0 -> lines = listAdapter.fromJson(reader)
                1 -> label = stringAdapter.fromJson(reader)
                2 -> isHide = nullableBooleanAdapter.fromJson(reader)
                3 -> order = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return TariffPlanPayloads(
            lines = lines,
            label = label,
            isHide = isHide,
            order = order
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TariffPlanPayloads?) {
        // Rejects null, so wrap with nullSafe for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("lines")
        listAdapter.toJson(writer, value_.lines)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("is_hide")
        nullableBooleanAdapter.toJson(writer, value_.isHide)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        // 40 is exactly the length of the appended text.
        append("GeneratedJsonAdapter(TariffPlanPayloads)")
    }
}
