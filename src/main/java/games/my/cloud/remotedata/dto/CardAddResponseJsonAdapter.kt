/*
 * Reads and writes CardAddResponse as a one-key JSON object whose url must be present and
 * non-null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardAddResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardAddResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): CardAddResponse {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for url throws at once; other keys return -1 and are skipped.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If url never appeared, missingProperty is thrown, so {} fails while {"url":"x"} parses.
    return CardAddResponse(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * A null value_ is refused; callers needing nulls wrap the adapter with nullSafe as the message
   * says.
   */
  override fun toJson(writer: JsonWriter, value_: CardAddResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the resulting name.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CardAddResponse").append(')')
    }
}
