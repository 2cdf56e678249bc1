/*
 * Converts AuthTVVerifyRequest to and from a JSON object whose single key, token, is required.
 * Reading fails instead of producing an object without a token.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonErrors

class AuthTVVerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTVVerifyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pullToken")

  /**
   * 41 = 21 prefix characters + 19 for AuthTVVerifyRequest + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AuthTVVerifyRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthTVVerifyRequest {
    var pullToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for token throws at once, and the message names both pullToken and
        // token.
        0 -> pullToken = this.stringAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("pullToken", "token", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is checked only after endObject, so an object such as {} or {"other": 1} gets this far
    // and then throws missingProperty.
    return AuthTVVerifyRequest(pullToken = pullToken
        ?: throw JsonErrors.missingProperty("pullToken", "token", reader))
  }

  override fun toJson(writer: JsonWriter, value: AuthTVVerifyRequest?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("token")
    this.stringAdapter.toJson(writer, value.pullToken)
    writer.endObject()
  }

}
