/*
 * Moshi adapter for PagedResponse that receives the type argument of T at construction and builds
 * a List adapter for it. The other three fields share nullable int and string adapters, and every
 * field is optional, so missing keys leave null. fromJson gathers locals and builds the page at
 * the end of the object; toJson writes the four keys in a fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

public class PagedResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<PagedResponse<T>>() {
    /**
     * Runs before the property initializers below, so types[0] in listAdapter is reached only when
     * exactly one type was given; zero or two types throw IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("count", "next", "previous",
        "results")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "count")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "next")

    /**
     * For PagedResponse<OfferwallRewardsResponse>, types[0] is OfferwallRewardsResponse and this
     * adapter handles List<OfferwallRewardsResponse>, converting each element with that type's
     * adapter.
     */
    private val listAdapter: JsonAdapter<List<T>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "results")

    override fun fromJson(reader: JsonReader): PagedResponse<T> {
        var count: Int? = null
        var next: String? = null
        var previous: String? = null
        var results: List<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole, including nested objects or arrays in their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = intAdapter.fromJson(reader)
                1 -> next = stringAdapter.fromJson(reader)
                2 -> previous = stringAdapter.fromJson(reader)
                3 -> results = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PagedResponse(
            count = count,
            next = next,
            previous = previous,
            results = results
        )
    }

    override fun toJson(writer: JsonWriter, value_: PagedResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("next")
        stringAdapter.toJson(writer, value_.next)
        writer.name("previous")
        stringAdapter.toJson(writer, value_.previous)
        writer.name("results")
        listAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    /**
     * 35 is 20 characters plus 15 for "(PagedResponse)".
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append("(PagedResponse)")
    }
}
