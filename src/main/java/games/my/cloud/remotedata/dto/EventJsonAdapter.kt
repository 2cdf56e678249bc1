/*
 * Serializes Event to and from a JSON object with the keys timestamp, event_id and openudid.
 * timestamp and event_id share one String adapter, and their values are stored without any null
 * check. openudid goes through its own adapter and is the only required key. It fails on an
 * explicit null while reading, and on absence after endObject. Unknown keys are skipped, and
 * toJson writes all three names in a fixed order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event>() {
  /**
   * 0 is timestamp, 1 is event_id and 2 is openudid in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "timestamp",
      "event_id",
        "openudid",
  )

  /**
   * Used for both timestamp and event_id; a JSON null from it is stored as is.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "timestamp")

  /**
   * Kept separate from stringAdapter even though both handle String.
   */
  private val openUDIDAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "openUDID")

  override fun fromJson(reader: JsonReader): Event {
    var timestamp: String? = null
    var eventId: String? = null
    var openUDID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = stringAdapter.fromJson(reader)
        1 -> eventId = stringAdapter.fromJson(reader)
          // A null openudid value fails here, unlike the two optional fields above.
          2 -> openUDID = openUDIDAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("openUDID",
                  "openudid", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only openUDID is checked; {"openudid":"x"} builds an Event with null timestamp and eventId.
    return Event(
        timestamp = timestamp,
        eventId = eventId,
        openUDID = openUDID ?: throw Util.missingProperty("openUDID", "openudid",
            reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: Event?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("event_id")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("openudid")
      openUDIDAdapter.toJson(writer, value_.openUDID)
    writer.endObject()
  }

  /**
   * 27 is 21 for the prefix, 5 for "Event" and 1 for ')'.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }}
