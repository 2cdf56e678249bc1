/*
 * Reads and writes UserProfileParamsResponse as a JSON object with two integer keys. fromJson
 * fills nullable locals by key index and then builds the object. toJson writes both keys in a
 * fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileParamsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileParamsResponse>() {

    /**
     * Index 0 is nonBuyPlan and index 1 is nonNightPlan, and the branches in fromJson depend on
     * this order.
     */
    private val options = JsonReader.Options.of("nonBuyPlan", "nonNightPlan")

    /**
     * Shared by both fields. It is a boxed Int so a null value can be carried.
     */
    private val integerAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "nonBuyPlan"
    )

    override fun toString(): String {
        // 47 is 21 + 25 + 1 characters, the exact length of the text built.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("UserProfileParamsResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserProfileParamsResponse {
        var nonBuyPlan: Int? = null
        var nonNightPlan: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> nonBuyPlan = integerAdapter.fromJson(reader)
                1 -> nonNightPlan = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return UserProfileParamsResponse(
            nonBuyPlan = nonBuyPlan,
            nonNightPlan = nonNightPlan
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileParamsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nonBuyPlan")
        integerAdapter.toJson(writer, value_.nonBuyPlan)

        writer.name("nonNightPlan")
        integerAdapter.toJson(writer, value_.nonNightPlan)

        writer.endObject()
    }
}
