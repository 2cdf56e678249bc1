/*
 * Serializes CardActiveRequest to and from JSON. Reading tracks in mask0 whether is_active
 * arrived; when it did the ordinary constructor builds the object, and when it did not a
 * reflectively found Kotlin default-argument constructor, cached after first use, fills in the
 * class default.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardActiveRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardActiveRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_active")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  @Volatile
  private var constructorRef: Constructor<CardActiveRequest>? = null

  override fun fromJson(reader: JsonReader): CardActiveRequest {
    // Placeholder only; it is passed on but not used when is_active is absent.
    var isActive: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isActive = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isActive", "is_active", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was present, so the default values are not needed.
    if (mask0 == -2) {
      // -2 means bit 0 was cleared, that is, is_active was present.
      return CardActiveRequest(isActive = isActive)
    }
    val localConstructor: Constructor<CardActiveRequest>? = constructorRef
    // Parameters are the value, the mask and a marker slot passed as null; for example {} gives
    // mask -1 and isActive = true.
    return if (localConstructor == null) {
      val constructor = CardActiveRequest::class.java.getDeclaredConstructor(Boolean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(isActive, mask0, null)
    } else {
      localConstructor.newInstance(isActive, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardActiveRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_active")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CardActiveRequest").append(')')
    }
}
