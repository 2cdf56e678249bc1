/*
 * Converts CodesResponse to and from a JSON object keyed detail, error and data. detail and error
 * are optional and default to null. data must be present and non-null; it is a list decoded
 * element by element through the CodesResponseData adapter that Moshi resolves. fromJson accepts
 * the keys in any order and checks data only after the object closes.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util as JsonUtil

class CodesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "error", "data")

  private val notFoundFlagAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "notFoundFlag")

  /**
   * Declared nullable so that an absent or null error list becomes null instead of failing.
   */
  private val errorsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "errors")

  private val dataAdapter: JsonAdapter<List<CodesResponseData>> =
      moshi.adapter<List<CodesResponseData>>(Types.newParameterizedType(List::class.java,
      CodesResponseData::class.java), emptySet(), "data")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CodesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CodesResponse {
    var notFoundFlag: String? = null
    var errors: List<String>? = null
    var data: List<CodesResponseData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> notFoundFlag = notFoundFlagAdapter.fromJson(reader)
        1 -> errors = errorsAdapter.fromJson(reader)
        // The exception names the property data_ while the JSON key is data.
        2 -> data = dataAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"data":[]} the result has empty data and null detail and errors. {} fails because data
    // never appeared.
    return CodesResponse(
        notFoundFlag = notFoundFlag,
        errors = errors,
        data = data ?: throw JsonUtil.missingProperty("data_", "data", reader)
    )
  }

  /**
   * All three values are passed to their adapters in the order detail, error, data, null ones
   * included.
   */
  override fun toJson(writer: JsonWriter, value: CodesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    notFoundFlagAdapter.toJson(writer, value.notFoundFlag)
    writer.name("error")
    errorsAdapter.toJson(writer, value.errors)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
