/*
 * Moshi adapter for UserProfileSettingsResponse that reads and writes the single
 * newsletter_consent key. fromJson leaves the flag null unless that key appears and skips every
 * other key, while toJson always writes the key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileSettingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newsletter_consent")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "newsletterConsent")

  /**
   * 49 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UserProfileSettingsResponse").append(')')
  }

  /**
   * For {"newsletter_consent":true,"x":1} the result has newsletterConsent true, and x is skipped.
   */
  override fun fromJson(reader: JsonReader): UserProfileSettingsResponse {
    var newsletterConsent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> newsletterConsent = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProfileSettingsResponse(
        newsletterConsent = newsletterConsent
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfileSettingsResponse?) {
    // Null settings are refused; wrap the adapter with nullSafe to allow them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newsletter_consent")
    nullableBooleanAdapter.toJson(writer, value_.newsletterConsent)
    writer.endObject()
  }
}
