/*
 * Converts ConnectVKRequest to and from a JSON object with the keys silent_token and vk_uuid,
 * using Moshi's streaming JsonReader and JsonWriter. fromJson stores each known value in a local,
 * skips any other key, and builds the object only after endObject. A null value or a missing key
 * therefore ends in an exception from Util rather than a half-filled object. toJson writes both
 * keys in a fixed order through one shared String adapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectVKRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConnectVKRequest>() {
  /**
   * selectName returns the position of the matched name in this list, so 0 means silent_token and
   * 1 means vk_uuid; reordering it requires matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "silent_token",
      "vk_uuid")

  /**
   * One non-null String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = 
      moshi.adapter<String>(String::class.java, emptySet(), "silentToken")

  override fun fromJson(reader: JsonReader): ConnectVKRequest {
    var silentToken: String? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> silentToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("silentToken",
            "silent_token", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "vk_uuid",
            reader)
        -1 -> {
          // A -1 result is a key not in options; its name and its value are both consumed so the
          // loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so {"silent_token":"a"} fails here on uuid.
    return ConnectVKRequest(
        silentToken = silentToken ?: throw Util.missingProperty("silentToken",
            "silent_token", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "vk_uuid", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectVKRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("silent_token")
    stringAdapter.toJson(writer, value_.silentToken)
    writer.name("vk_uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for the class name
   * and 1 for ')'.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ConnectVKRequest").append(')') }}
