/*
 * Converts CodesRequest to and from {"code": ...}. The code key is required, so fromJson fails if
 * its value is null or the key never appears. toJson always writes it.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtil

class CodesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "code")

  /**
   * 34 is the length of "GeneratedJsonAdapter(CodesRequest)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CodesRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CodesRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value is rejected as soon as it is read. An absent key can only be detected after
        // the loop, which is why a second check follows below.
        0 -> code = codeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"code":"ABC","x":1} the unknown key x is skipped and the result is CodesRequest("ABC").
    return CodesRequest(
        code = code ?: throw JsonUtil.missingProperty("code", "code", reader)
    )
  }

  /**
   * A null request is rejected instead of being written, so callers must use nullSafe for nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value: CodesRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
