/*
 * Converts FeedbackSendRequest to and from a JSON object with the keys game_session, rating, tags
 * and text. Each property has its own adapter, and tags uses a parameterized List<String> type
 * built with Types. fromJson reads values in any key order into nullable locals and skips unknown
 * keys. The three required fields are checked twice: an explicit JSON null fails when read, and a
 * missing key fails when the object is built. text accepts both null and absence. toJson writes
 * all four keys in declaration order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeedbackSendRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeedbackSendRequest>() {
  /**
   * Index 0 is game_session, 1 is rating, 2 is tags and 3 is text, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "game_session",
      "rating",
      "tags",
      "text")

  private val gameSessionAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(), "gameSession")

  /**
   * javaPrimitiveType is the JVM int type, non-null for Int, so the adapter reads a JSON number
   * into a non-null Int.
   */
  private val ratingAdapter: JsonAdapter<Int> = 
      moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "rating")

  /**
   * MutableList::class.java is java.util.List, so this requests an adapter for List<String> that
   * reads a JSON array of strings.
   */
  private val tagsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "tags")

  /**
   * Same String type as gameSessionAdapter, but declared nullable because text may be null.
   */
  private val textAdapter: JsonAdapter<String?> = 
      moshi.adapter<String?>(String::class.java, emptySet(), "text")

  override fun fromJson(reader: JsonReader): FeedbackSendRequest {
    var gameSession: String? = null
    // Held as Int? so that a rating that never appeared can be told apart from any real number.
    var rating: Int? = null
    var tags: List<String>? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gameSession = gameSessionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameSession",
            "game_session", reader)
        // An explicit "rating": null fails here with the JSON name in the message.
        1 -> rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        2 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
        // No check: null or absent text stays null.
        3 -> text = textAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys fail here in the order gameSession, rating, tags;
    // {"game_session":"s","rating":5} fails on tags.
    return FeedbackSendRequest(
        gameSession = gameSession ?: throw Util.missingProperty("gameSession", "game_session",
            reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        text = text
        )
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackSendRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_session")
    gameSessionAdapter.toJson(writer, value_.gameSession)
    writer.name("rating")
    ratingAdapter.toJson(writer, value_.rating)
    writer.name("tags")
    // The list is written as a JSON array of strings.
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  /**
   * 41 is 21 for the prefix, 19 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FeedbackSendRequest").append(')') }}
