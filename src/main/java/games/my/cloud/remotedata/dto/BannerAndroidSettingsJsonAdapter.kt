/*
 * Reads and writes BannerAndroidSettings as a JSON object with nine keys. Four keys hold nested
 * objects, and each of these goes to the adapter Moshi returns for that class. The five string
 * keys share one adapter. fromJson collects the values into locals and builds the object once,
 * after endObject, so an instance is created only from a fully consumed object. toJson writes the
 * keys in the options order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerAndroidSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<BannerAndroidSettings>() {
  /**
   * Index i in this list is branch i in fromJson, so inserting a key anywhere but at the end
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_banner", "tablet_banner",
      "tv_banner", "shared_banner", "gradient_color_1", "gradient_color_2", "header", "subheader", "action")

  /**
   * The nested adapters are fetched once at construction and then reused; each one reads or writes
   * a whole sub-object, so the outer loop resumes at the next key.
   */
  private val mobileBannerAdapter: JsonAdapter<MobileBanner?> =
     moshi.adapter(MobileBanner::class.java, emptySet(), "mobileBanner")

  private val tabletBannerAdapter: JsonAdapter<TabletBanner?> =
     moshi.adapter(TabletBanner::class.java, emptySet(), "tabletBanner")

  private val tvBannerAdapter: JsonAdapter<TVBanner?> =
     moshi.adapter(TVBanner::class.java, emptySet(), "tvBanner")

  private val sharedBannerAdapter: JsonAdapter<SharedBanner?> =
     moshi.adapter(SharedBanner::class.java, emptySet(), "sharedBanner")

  /**
   * One instance serves all five String fields; gradientColor1 is only the name given at lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gradientColor1")

  /**
   * 43 characters: 21 for the prefix, 21 for BannerAndroidSettings and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("BannerAndroidSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): BannerAndroidSettings {
    var mobileBanner: MobileBanner? = null
    var tabletBanner: TabletBanner? = null
    var tvBanner: TVBanner? = null
    var sharedBanner: SharedBanner? = null
    var gradientColor1: String? = null
    var gradientColor2: String? = null
    var header: String? = null
    var subheader: String? = null
    var actionString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> mobileBanner = this.mobileBannerAdapter.fromJson(reader)
        1 -> tabletBanner = this.tabletBannerAdapter.fromJson(reader)
        2 -> tvBanner = this.tvBannerAdapter.fromJson(reader)
        3 -> sharedBanner = this.sharedBannerAdapter.fromJson(reader)
        4 -> gradientColor1 = this.stringAdapter.fromJson(reader)
        5 -> gradientColor2 = this.stringAdapter.fromJson(reader)
        6 -> header = this.stringAdapter.fromJson(reader)
        7 -> subheader = this.stringAdapter.fromJson(reader)
        8 -> actionString = this.stringAdapter.fromJson(reader)
        -1 -> {
          // An unknown key is dropped by skipping its name and then its whole value, whether or
          // not that value is nested.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON arrive here as null; with {"header":"Hi"} only header is set and
    // the other eight stay null.
    return BannerAndroidSettings(mobileBanner = mobileBanner, tabletBanner = tabletBanner, tvBanner = tvBanner,
        sharedBanner = sharedBanner, gradientColor1 = gradientColor1, gradientColor2 = gradientColor2, header = header,
        subheader = subheader, actionString = actionString)
  }

  /**
   * All nine names are written, null fields included; what a null becomes is left to each field's
   * adapter and to the writer.
   */
  override fun toJson(writer: JsonWriter, value: BannerAndroidSettings?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("mobile_banner")
    this.mobileBannerAdapter.toJson(writer, value.mobileBanner)
    writer.name("tablet_banner")
    this.tabletBannerAdapter.toJson(writer, value.tabletBanner)
    writer.name("tv_banner")
    this.tvBannerAdapter.toJson(writer, value.tvBanner)
    writer.name("shared_banner")
    this.sharedBannerAdapter.toJson(writer, value.sharedBanner)
    writer.name("gradient_color_1")
    this.stringAdapter.toJson(writer, value.gradientColor1)
    writer.name("gradient_color_2")
    this.stringAdapter.toJson(writer, value.gradientColor2)
    writer.name("header")
    this.stringAdapter.toJson(writer, value.header)
    writer.name("subheader")
    this.stringAdapter.toJson(writer, value.subheader)
    writer.name("action")
    this.stringAdapter.toJson(writer, value.actionString)
    writer.endObject()
  }

}
