/*
 * Converts between AuthTVInitResponse and a JSON object with the keys status, code, token and
 * error. fromJson walks the object once and sends each matched key to a single shared nullable
 * String adapter. toJson writes all four names in a fixed order. Every field is optional: a key
 * that is missing leaves its value null, and an unknown key is skipped.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthTVInitResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTVInitResponse>() {
  /**
   * Positions here must match the when branches in fromJson: selectName returns 0 for status
   * through 3 for error, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "token", "error")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

  /**
   * The capacity of 40 is the exact length: 21 characters for the prefix, 18 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AuthTVInitResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthTVInitResponse {
    var status: String? = null
    var code: String? = null
    var token: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> status = this.stringAdapter.fromJson(reader)
        1 -> code = this.stringAdapter.fromJson(reader)
        2 -> token = this.stringAdapter.fromJson(reader)
        3 -> error = this.stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The JSON key code becomes qrCode and token becomes pullToken; a key seen twice keeps its
    // last value.
    return AuthTVInitResponse(status = status, qrCode = code, pullToken = token, error = error)
  }

  override fun toJson(writer: JsonWriter, value: AuthTVInitResponse?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("status")
    this.stringAdapter.toJson(writer, value.status)
    writer.name("code")
    this.stringAdapter.toJson(writer, value.qrCode)
    writer.name("token")
    this.stringAdapter.toJson(writer, value.pullToken)
    writer.name("error")
    this.stringAdapter.toJson(writer, value.error)
    writer.endObject()
  }

}
