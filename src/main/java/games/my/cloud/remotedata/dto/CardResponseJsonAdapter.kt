/*
 * Converts a CardResponse to and from a JSON object with Moshi, mapping pk, exp_date, card_number,
 * is_active and payment_system onto its properties. fromJson reads the object once, matches each
 * key against the options table and keeps the values in local variables, then builds the result
 * after the object closes. toJson writes the five keys in a fixed order. Only pk is required: a
 * missing or null pk fails, and the other keys may be absent or null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtil

class CardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardResponse>() {
  /**
   * selectName returns positions in this table, so the when branches in fromJson must keep the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pk", "exp_date", "card_number", "is_active",
      "payment_system")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * This one String adapter reads and writes exp_date, card_number and payment_system alike.
   */
  private val expirationAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "expiration")

  private val isActiveAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isActive")

  /**
   * Capacity 34 is the exact length of "GeneratedJsonAdapter(CardResponse)", which is 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CardResponse {
    var id: String? = null
    var expiration: String? = null
    var endNumber: String? = null
    var isActive: Boolean? = null
    var paymentSystem: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "pk", reader)
        1 -> expiration = expirationAdapter.fromJson(reader)
        2 -> endNumber = expirationAdapter.fromJson(reader)
        3 -> isActive = isActiveAdapter.fromJson(reader)
        4 -> paymentSystem = expirationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"pk":"7"} the result has id "7" and every other property null.
    return CardResponse(
        id = id ?: throw JsonUtil.missingProperty("id", "pk", reader),
        expiration = expiration,
        endNumber = endNumber,
        isActive = isActive,
        paymentSystem = paymentSystem
    )
  }

  override fun toJson(writer: JsonWriter, value: CardResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pk")
    idAdapter.toJson(writer, value.id)
    writer.name("exp_date")
    expirationAdapter.toJson(writer, value.expiration)
    writer.name("card_number")
    expirationAdapter.toJson(writer, value.endNumber)
    writer.name("is_active")
    isActiveAdapter.toJson(writer, value.isActive)
    writer.name("payment_system")
    expirationAdapter.toJson(writer, value.paymentSystem)
    writer.endObject()
  }
}
