/*
 * Converts AuthTVVerifyResponse to and from JSON, mapping user_id to userId and oauth2_code to
 * oauth2Code. The strings share one adapter and the id goes through a boxed Long adapter. Absent
 * keys stay null and unknown keys are skipped.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthTVVerifyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTVVerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "user_id", "oauth2_code", "error")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

  /**
   * javaObjectType asks for the boxed java.lang.Long so the adapter can carry null; a reply such
   * as {"user_id": 42} yields a userId of 42L.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("AuthTVVerifyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthTVVerifyResponse {
    var status: String? = null
    var userId: Long? = null
    var oauth2Code: String? = null
    var error: String? = null
    reader.beginObject()
    // Key order in the JSON does not matter: each name is looked up in options, and for an
    // unmatched name both the name and its value are skipped so the loop stays aligned.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> status = this.stringAdapter.fromJson(reader)
        1 -> userId = this.longAdapter.fromJson(reader)
        2 -> oauth2Code = this.stringAdapter.fromJson(reader)
        3 -> error = this.stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthTVVerifyResponse(status = status, userId = userId, oauth2Code = oauth2Code, error = error)
  }

  override fun toJson(writer: JsonWriter, value: AuthTVVerifyResponse?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("status")
    this.stringAdapter.toJson(writer, value.status)
    writer.name("user_id")
    // Keys are written in the options order, not in the order they arrived.
    this.longAdapter.toJson(writer, value.userId)
    writer.name("oauth2_code")
    this.stringAdapter.toJson(writer, value.oauth2Code)
    writer.name("error")
    this.stringAdapter.toJson(writer, value.error)
    writer.endObject()
  }

}
