/*
 * Reads and writes ConnectVKResponse as a JSON object with the keys vk_user_id and access_token
 * through Moshi's streaming API. Both fields are required. An explicit JSON null is rejected as
 * soon as its value is read, while an absent key is caught only after the whole object has been
 * consumed. Unknown keys are skipped. Output always contains both keys in the same order, written
 * by one shared String adapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectVKResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConnectVKResponse>() {
  /**
   * Position in this list is the selectName result the when branches test: 0 is vk_user_id and 1
   * is access_token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "vk_user_id",
      "access_token")

  /**
   * Shared by both fields, since each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = 
      moshi.adapter<String>(String::class.java, emptySet(), "vkUserId")

  override fun fromJson(reader: JsonReader): ConnectVKResponse {
    var vkUserId: String? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once instead of waiting for the missing-key check below.
        0 -> vkUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vkUserId",
            "vk_user_id", reader)
        1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        -1 -> {
          // Unknown keys, for example an added server field, are discarded with their value so
          // parsing continues.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Locals still null mean the key never came; {"vk_user_id":"1"} fails on accessToken.
    return ConnectVKResponse(
        vkUserId = vkUserId ?: throw Util.missingProperty("vkUserId", "vk_user_id", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectVKResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vk_user_id")
    stringAdapter.toJson(writer, value_.vkUserId)
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }

  /**
   * 39 is 21 characters of prefix, 17 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ConnectVKResponse").append(')') }}
