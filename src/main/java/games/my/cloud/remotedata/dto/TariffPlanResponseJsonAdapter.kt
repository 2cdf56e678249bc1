/*
 * Converts TariffPlanResponse to and from JSON, with every nested adapter built once from the
 * Moshi passed to the constructor. fromJson reads keys in any order into local nullable slots,
 * then checks the required ones and builds the object. toJson writes all ten keys in a fixed
 * order. The options list, the when branches and the key names in toJson must stay in step,
 * because index i in options selects branch i.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TariffPlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffPlanResponse>() {

    /**
     * The order of keys here sets the indexes that selectName returns, so adding or reordering a
     * key means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "price",
        "slug",
        "included_minutes",
        "plan_type",
        "lines",
        "android_payload",
        "discount",
        "params"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val stringNAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "price")
    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts a JSON null and returns
     * Kotlin null, unlike the primitive Int adapter used for id and plan_type.
     */
    private val intNAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minutes")
    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "lines"
    )
    private val payloadsAdapter: JsonAdapter<TariffPlanPayloads?> =
        moshi.adapter(TariffPlanPayloads::class.java, emptySet(), "androidPayload")
    private val discountAdapter: JsonAdapter<PlanDiscountResponse?> =
        moshi.adapter(PlanDiscountResponse::class.java, emptySet(), "discount")
    private val paramsAdapter: JsonAdapter<Params?> = moshi.adapter(Params::class.java, emptySet(), "params")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): TariffPlanResponse {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var price: String? = null
        var slug: String? = null
        var minutes: Int? = null
        var type: Int? = null
        var lines: List<String>? = null
        var payloads: TariffPlanPayloads? = null
        var discount: PlanDiscountResponse? = null
        var params: Params? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails here at once, while a required key that
                // never appears fails only after the whole object has been read.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Optional keys stay null both when absent and when sent as null, so the two cases
                // cannot be told apart afterwards; a key repeated in the input simply overwrites
                // the earlier value.
                2 -> price = stringNAdapter.fromJson(reader)
                3 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                4 -> minutes = intNAdapter.fromJson(reader)
                5 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "plan_type", reader)
                6 -> lines = listAdapter.fromJson(reader)
                7 -> payloads = payloadsAdapter.fromJson(reader)
                8 -> discount = discountAdapter.fromJson(reader)
                9 -> params = paramsAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value, and unknown keys are ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with id and name but no slug passes endObject and then throws
        // missingProperty for slug here; the checks run in property order, so only the first
        // missing key is reported.
        return TariffPlanResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price,
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            minutes = minutes,
            type = type ?: throw Util.missingProperty("type", "plan_type", reader),
            lines = lines,
            androidPayload = payloads,
            discount = discount,
            params = params,
        )
    }

    @Suppress("NAME_SHADOWING")
    override fun toJson(writer: JsonWriter, value: TariffPlanResponse?) {
        // Nulls are refused rather than written, so a caller holding a possibly null value must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // Nullable properties are still named; whether a null then appears in the output depends
        // on the writer's serializeNulls setting.
        writer.name("price")
        stringNAdapter.toJson(writer, value.price)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("included_minutes")
        intNAdapter.toJson(writer, value.minutes)
        writer.name("plan_type")
        intAdapter.toJson(writer, value.type)
        writer.name("lines")
        listAdapter.toJson(writer, value.lines)
        writer.name("android_payload")
        payloadsAdapter.toJson(writer, value.androidPayload)
        writer.name("discount")
        discountAdapter.toJson(writer, value.discount)
        writer.name("params")
        paramsAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffPlanResponse)"
}
