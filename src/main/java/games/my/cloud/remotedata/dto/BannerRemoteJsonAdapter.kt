/*
 * Converts BannerRemote to and from a JSON object. fromJson walks the object's keys once, matches
 * each against options and fills local nullable slots, then checks the required ones after
 * endObject; toJson writes all five keys in a fixed order through the same child adapters. The
 * options list and the when branches must stay in the same order, because selectName returns a
 * position in that list.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner_type", "slug", "action",
      "params", "settings_android")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bannerType")

  private val paramsAdapter: JsonAdapter<BannerParams> = moshi.adapter(BannerParams::class.java,
      emptySet(), "params")

  private val settingsAndroidAdapter: JsonAdapter<BannerAndroidSettings?> =
      moshi.adapter(BannerAndroidSettings::class.java, emptySet(), "settingsAndroid")

  override fun fromJson(reader: JsonReader): BannerRemote {
    var bannerType: String? = null
    var slug: String? = null
    var action: String? = null
    var params: BannerParams? = null
    var settingsAndroid: BannerAndroidSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key outside options yields -1 with its name still unread, so both skipName and skipValue
      // are needed to move past the pair. A repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> bannerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerType",
            "banner_type", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        3 -> params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
            reader)
        // No null check here: an explicit null leaves settingsAndroid null, the same as an absent
        // key.
        4 -> settingsAndroid = settingsAndroidAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null at this point were never sent, so missingProperty is thrown
    // rather than unexpectedNull.
    return BannerRemote(
        bannerType = bannerType ?: throw Util.missingProperty("bannerType", "banner_type", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader),
        settingsAndroid = settingsAndroid
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner_type")
    stringAdapter.toJson(writer, value_.bannerType)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.name("settings_android")
    settingsAndroidAdapter.toJson(writer, value_.settingsAndroid)
    writer.endObject()
  }

  /**
   * Capacity 34 is exactly the length of GeneratedJsonAdapter(BannerRemote): 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BannerRemote").append(')')
    }
}
