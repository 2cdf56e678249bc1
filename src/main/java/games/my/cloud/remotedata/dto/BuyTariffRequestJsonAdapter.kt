/*
 * Maps BuyTariffRequest to and from JSON. fromJson records in a bit mask whether force_update was
 * seen; if it was, the plain constructor is used, otherwise a cached reflective lookup of the
 * Kotlin default-argument constructor lets the class apply its own default.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuyTariffRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyTariffRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("force_update")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "forceUpdate")

  @Volatile
  private var constructorRef: Constructor<BuyTariffRequest>? = null

  override fun fromJson(reader: JsonReader): BuyTariffRequest {
    var forceUpdate: Boolean = false
    // All bits set means every defaulted parameter should take its default; bit 0 stands for
    // forceUpdate.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          forceUpdate = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("forceUpdate", "force_update", reader)
          // Clearing bit 0 turns -1 into -2, marking forceUpdate as supplied.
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
      return BuyTariffRequest(forceUpdate = forceUpdate)
    }
    val localConstructor: Constructor<BuyTariffRequest>? = constructorRef
    return if (localConstructor == null) {
      val constructor = BuyTariffRequest::class.java.getDeclaredConstructor(Boolean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      // With bit 0 still set the constructor ignores the false placeholder, so {} yields
      // forceUpdate = true.
      constructor.newInstance(forceUpdate, mask0, null)
    } else {
      localConstructor.newInstance(forceUpdate, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BuyTariffRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("force_update")
    booleanAdapter.toJson(writer, value_.forceUpdate)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BuyTariffRequest").append(')')
    }
}
