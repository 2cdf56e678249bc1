/*
 * Maps CurrentMinutesResponse to and from a JSON object with the keys minutes and is_chargeable.
 * Both properties are nullable, so this adapter has no Util checks: a JSON null and a missing key
 * both leave the property null. fromJson collects values by the index that selectName returns and
 * skips other keys. toJson always emits both names in a fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrentMinutesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CurrentMinutesResponse>() {
  /**
   * Index 0 is minutes and index 1 is is_chargeable, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "minutes",
      "is_chargeable")

  /**
   * javaObjectType asks Moshi for boxed Integer, matching the nullable Int? property.
   */
  private val intAdapter: JsonAdapter<Int?> = 
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "minutes")

  /**
   * Boxed Boolean for the same reason as the Int adapter above.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isChargeable")

  override fun fromJson(reader: JsonReader): CurrentMinutesResponse {
    var minutes: Int? = null
    var isChargeable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check: {"minutes":null} simply keeps minutes null.
        0 -> minutes = intAdapter.fromJson(reader)
        1 -> isChargeable = booleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields minutes = null and isChargeable = null.
    return CurrentMinutesResponse(
        minutes = minutes,
        isChargeable = isChargeable)
  }

  override fun toJson(writer: JsonWriter, value_: CurrentMinutesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minutes")
    intAdapter.toJson(writer, value_.minutes)
    writer.name("is_chargeable")
    booleanAdapter.toJson(writer, value_.isChargeable)
    writer.endObject()
  }

  /**
   * 44 is the prefix of 21, the 22-letter class name and ')'.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CurrentMinutesResponse").append(')') }}
