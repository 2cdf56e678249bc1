/*
 * Reads and writes BroadcastResponse as a JSON object with two optional keys; fromJson keeps
 * whatever it finds and never fails on missing or null values, and toJson writes both keys.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BroadcastResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BroadcastResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("broadcast_message",
      "show_broadcast")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * javaObjectType asks for boxed Boolean, so a JSON null can be carried through as null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isShow")

  override fun fromJson(reader: JsonReader): BroadcastResponse {
    var message: String? = null
    var isShow: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped name then value; a repeated key overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader)
        1 -> isShow = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its field null, so {} gives BroadcastResponse(null, null).
    return BroadcastResponse(
        message = message,
        isShow = isShow
    )
  }

  override fun toJson(writer: JsonWriter, value_: BroadcastResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("broadcast_message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("show_broadcast")
    booleanAdapter.toJson(writer, value_.isShow)
    writer.endObject()
  }

  /**
   * 39 equals the length of the resulting string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BroadcastResponse").append(')')
    }
}
