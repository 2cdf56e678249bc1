/*
 * Converts BannerParams to and from a JSON object with the keys planActiveTab and for_android,
 * reading both with one boxed Int adapter. Absent keys stay null, unknown keys are skipped, and
 * toJson writes both names.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerParamsJsonAdapter(moshi: Moshi) : JsonAdapter<BannerParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("planActiveTab", "for_android")

  /**
   * javaObjectType requests the boxed Integer adapter, whose Int? values match the two nullable
   * properties.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "planActiveTab")

  /**
   * 34 = 21 for the prefix + 12 for BannerParams + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("BannerParams").append(')')
  }

  override fun fromJson(reader: JsonReader): BannerParams {
    var planActiveTab: Int? = null
    var forAndroid: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> planActiveTab = this.intAdapter.fromJson(reader)
        1 -> forAndroid = this.intAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice in the JSON keeps its last value, because each match simply
    // reassigns the local.
    return BannerParams(planActiveTab = planActiveTab, forAndroid = forAndroid)
  }

  override fun toJson(writer: JsonWriter, value: BannerParams?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("planActiveTab")
    this.intAdapter.toJson(writer, value.planActiveTab)
    writer.name("for_android")
    this.intAdapter.toJson(writer, value.forAndroid)
    writer.endObject()
  }

}
