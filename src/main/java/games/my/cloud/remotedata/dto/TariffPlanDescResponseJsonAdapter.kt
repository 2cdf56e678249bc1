/*
 * Reads and writes TariffPlanDescResponse as a JSON object with twelve keys. fromJson keeps every
 * field in a nullable local and fills it whenever its key appears, in any order, skipping unknown
 * keys. Only after the closing brace does it check that the five required fields were seen. A
 * required key given as JSON null fails at once through Util.unexpectedNull, while a required key
 * that never appears fails at construction through Util.missingProperty. toJson writes the keys in
 * one fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class TariffPlanDescResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffPlanDescResponse>() {

    /**
     * Each name's position here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order, and adding or moving a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "included_minutes",
        "pk_plan",
        "price",
        "discount",
        "prolongation_discount",
        "plan_family",
        "days",
        "is_final_price",
        "plan_type",
        "slug"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "includedMinutes")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pk_plan")
    /**
     * Shared by discount and prolongation_discount, which hold the same PlanDiscountResponse
     * shape.
     */
    private val discountAdapter: JsonAdapter<PlanDiscountResponse?> = moshi.adapter(PlanDiscountResponse::class.java, emptySet(), "discount")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_final_price")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TariffPlanDescResponse {
        reader.beginObject()
        // Locals start as null, so after the loop a null required field means its key never
        // appeared.
        var id: Int? = null
        var name: String? = null
        var includedMinutes: Int? = null
        var pkPlan: String? = null
        var price: String? = null
        var discount: PlanDiscountResponse? = null
        var prolongationDiscount: PlanDiscountResponse? = null
        var planFamily: String? = null
        var days: Int? = null
        var isFinalPrice: Boolean? = null
        var planType: Int? = null
        var slug: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"id":null} fails here with an unexpected-null error for id rather
                // than a missing-property error.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Optional fields take whatever the adapter returns, so an explicit null and an
                // absent key both end up null.
                2 -> includedMinutes = nullableIntAdapter.fromJson(reader)
                3 -> pkPlan = nullableStringAdapter.fromJson(reader)
                4 -> price = nullableStringAdapter.fromJson(reader)
                5 -> discount = discountAdapter.fromJson(reader)
                6 -> prolongationDiscount = discountAdapter.fromJson(reader)
                7 -> planFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planFamily", "plan_family", reader)
                8 -> days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                9 -> isFinalPrice = nullableBooleanAdapter.fromJson(reader)
                10 -> planType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planType", "plan_type", reader)
                11 -> slug = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required values are checked in argument order, so when several are missing the error
        // names id first, then name, planFamily, days and planType.
        return TariffPlanDescResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            includedMinutes = includedMinutes,
            pk_plan = pkPlan,
            price = price,
            discount = discount,
            prolongation_discount = prolongationDiscount,
            planFamily = planFamily ?: throw Util.missingProperty("planFamily", "plan_family", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            is_final_price = isFinalPrice,
            planType = planType ?: throw Util.missingProperty("planType", "plan_type", reader),
            slug = slug
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TariffPlanDescResponse?) {
        // Rejects a null value; wrap with nullSafe to write nullable references.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are emitted in this fixed order, and whether a null optional value appears as a key
        // with null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("included_minutes")
        nullableIntAdapter.toJson(writer, value_.includedMinutes)
        writer.name("pk_plan")
        nullableStringAdapter.toJson(writer, value_.pk_plan)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("discount")
        discountAdapter.toJson(writer, value_.discount)
        writer.name("prolongation_discount")
        discountAdapter.toJson(writer, value_.prolongation_discount)
        writer.name("plan_family")
        stringAdapter.toJson(writer, value_.planFamily)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("is_final_price")
        nullableBooleanAdapter.toJson(writer, value_.is_final_price)
        writer.name("plan_type")
        intAdapter.toJson(writer, value_.planType)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    /**
     * 44 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(TariffPlanDescResponse)")
    }
}
