/*
 * Reads and writes CodesResponseData as a JSON object with optional slug and amount keys. Neither
 * key is required, so {} gives an entry with both properties null. toJson passes both values to
 * their adapters, including null ones.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CodesResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodesResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "amount")

  private val slugAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "slug")

  /**
   * javaObjectType selects the boxed Integer class, so the decoded amount may be null.
   */
  private val amountAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "amount")

  /**
   * 39 is the length of "GeneratedJsonAdapter(CodesResponseData)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CodesResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): CodesResponseData {
    var slug: String? = null
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"slug":"gold","amount":5} gives slug "gold" and amount 5. A later duplicate key would
        // replace these values.
        0 -> slug = slugAdapter.fromJson(reader)
        1 -> amount = amountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CodesResponseData(
        slug = slug,
        amount = amount
    )
  }

  override fun toJson(writer: JsonWriter, value: CodesResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    slugAdapter.toJson(writer, value.slug)
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
