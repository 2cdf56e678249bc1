/*
 * Reads and writes CheckEventResponse as a JSON object with two required keys: user_video_rewards,
 * a list of Event, and is_ironsource_enabled, a boolean. fromJson collects both keys into nullable
 * locals and then checks each one, so an absent or null value fails. The checks here name both the
 * Kotlin property and the JSON key. Unknown keys are skipped whatever their shape.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util as JsonUtil

class CheckEventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckEventResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_video_rewards", "is_ironsource_enabled")

  /**
   * Builds the List<Event> type at runtime so Moshi can find an adapter that decodes each element
   * as an Event.
   */
  private val eventsAdapter: JsonAdapter<List<Event>> = moshi.adapter<List<Event>>(Types.newParameterizedType(List::class.java,
      Event::class.java), emptySet(), "events")

  private val isIronSourceEnabledAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isIronSourceEnabled")

  /**
   * 40 is the length of "GeneratedJsonAdapter(CheckEventResponse)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CheckEventResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckEventResponse {
    var events: List<Event>? = null
    var isIronSourceEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = eventsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("events",
            "user_video_rewards", reader)
        1 -> isIronSourceEnabled = isIronSourceEnabledAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("isIronSourceEnabled", "is_ironsource_enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject, so the order of keys in the JSON does not
    // matter.
    return CheckEventResponse(
        events = events ?: throw JsonUtil.missingProperty("events", "user_video_rewards", reader),
        isIronSourceEnabled = isIronSourceEnabled ?: throw
            JsonUtil.missingProperty("isIronSourceEnabled", "is_ironsource_enabled", reader)
    )
  }

  /**
   * A null value is rejected here. Callers that need null support must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: CheckEventResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_video_rewards")
    eventsAdapter.toJson(writer, value.events)
    writer.name("is_ironsource_enabled")
    isIronSourceEnabledAdapter.toJson(writer, value.isIronSourceEnabled)
    writer.endObject()
  }
}
