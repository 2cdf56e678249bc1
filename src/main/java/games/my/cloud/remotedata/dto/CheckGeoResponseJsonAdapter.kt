/*
 * Maps CheckGeoResponse to and from a JSON object with a single optional error key. An empty
 * object, or one with only unknown keys, gives error null and does not fail. toJson always passes
 * the error value to its adapter, even when it is null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckGeoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckGeoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val errorAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "error")

  /**
   * 38 is the length of "GeneratedJsonAdapter(CheckGeoResponse)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CheckGeoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckGeoResponse {
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check because error is nullable, unlike the required keys in the
        // sibling adapters.
        0 -> error = errorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckGeoResponse(
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value: CheckGeoResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
