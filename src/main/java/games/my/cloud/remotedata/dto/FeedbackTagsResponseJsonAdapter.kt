/*
 * Maps FeedbackTagsResponse to and from a JSON object with the keys id, name and description.
 * fromJson reads fields in any order into nullable locals and skips keys it does not know. id and
 * name must be present and non-null; a JSON null fails while reading and a missing key fails after
 * endObject. description may be null or absent. toJson always writes the three keys in the same
 * order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedbackTagsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeedbackTagsResponse>() {
  /**
   * selectName gives 0 for id, 1 for name and 2 for description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "description")

  /**
   * The primitive int type gives an adapter for a non-null numeric id.
   */
  private val idAdapter: JsonAdapter<Int> = 
      moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")

  private val nameAdapter: JsonAdapter<String> = 
      moshi.adapter<String>(String::class.java, emptySet(), "name")

  /**
   * Nullable, because description is the only optional field.
   */
  private val descriptionAdapter: JsonAdapter<String?> = 
      moshi.adapter<String?>(String::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): FeedbackTagsResponse {
    // Kept as Int? so an absent id can be detected before construction.
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"id":null,...} fails here rather than at the missing-property check.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // A null or absent description is accepted and stays null.
        2 -> description = descriptionAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"id":3} fails on name, since only id was set.
    return FeedbackTagsResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description
        )
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackTagsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("description")
    // description is passed to the adapter even when it is null.
    descriptionAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * 42 is the 21-character prefix, the 20-letter class name and ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FeedbackTagsResponse").append(')') }}
