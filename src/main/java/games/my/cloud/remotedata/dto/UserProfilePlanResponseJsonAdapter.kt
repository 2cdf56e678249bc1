/*
 * Maps UserProfilePlanResponse to and from JSON, including a nested params object and an integer
 * list. Construction fetches four adapters from Moshi. fromJson reads keys in any order into
 * nullable locals and builds the object after endObject. toJson writes all seven keys in
 * declaration order. The nested params value is handled by whatever adapter Moshi resolves for
 * UserProfileParamsResponse.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfilePlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfilePlanResponse>() {

    /**
     * Indexes 0 to 6 here are the branch numbers in fromJson, so inserting a key means renumbering
     * those branches.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "pk_plan", "price", "slug", "overlimits", "params"
    )

    /**
     * Used for id only.
     */
    private val integerAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Shared by name, pk_plan, price and slug.
     */
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * The parameterized type asks Moshi for a list adapter whose elements are boxed Ints.
     */
    private val overlimitsAdapter = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "overlimits"
    )

    private val paramsAdapter = moshi.adapter<UserProfileParamsResponse?>(
        UserProfileParamsResponse::class.java,
        emptySet(),
        "params"
    )

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("UserProfilePlanResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserProfilePlanResponse {
        var id: Int? = null
        var name: String? = null
        // Named pkPlan locally, but passed to the constructor's pk_plan parameter at the end.
        var pkPlan: String? = null
        var price: String? = null
        var slug: String? = null
        var overlimits: List<Int>? = null
        var params: UserProfileParamsResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // This is the -1 case, a key not in options. Skipping both the name and the
                    // value keeps the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = integerAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> pkPlan = stringAdapter.fromJson(reader)
                3 -> price = stringAdapter.fromJson(reader)
                4 -> slug = stringAdapter.fromJson(reader)
                5 -> overlimits = overlimitsAdapter.fromJson(reader)
                6 -> params = paramsAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return UserProfilePlanResponse(
            id = id,
            name = name,
            pk_plan = pkPlan,
            price = price,
            slug = slug,
            overlimits = overlimits,
            params = params
        )
    }

    /**
     * Throws before beginObject when the value is null, so nothing partial is written.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfilePlanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        // The key text stays snake_case, matching the pk_plan property and the name fromJson
        // expects.
        writer.name("pk_plan")
        stringAdapter.toJson(writer, value_.pk_plan)

        writer.name("price")
        stringAdapter.toJson(writer, value_.price)

        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)

        writer.name("overlimits")
        overlimitsAdapter.toJson(writer, value_.overlimits)

        writer.name("params")
        paramsAdapter.toJson(writer, value_.params)

        writer.endObject()
    }
}
