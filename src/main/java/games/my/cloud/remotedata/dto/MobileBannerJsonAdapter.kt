/*
 * Parses and writes MobileBanner JSON with Moshi, matching the four density keys by index and
 * sharing one string adapter among them. Every key is required: fromJson fails on an explicit null
 * while reading and on a missing key after the object closes. A banner is therefore built only
 * when all four strings are present.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonErrors

public class MobileBannerJsonAdapter(moshi: Moshi) : JsonAdapter<MobileBanner>() {
    /**
     * This order fixes the indices used in fromJson: "mdpi" is 0 through "xxhdpi" at 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mdpi", "hdpi", "xhdpi", "xxhdpi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mdpi")

    override fun fromJson(reader: JsonReader): MobileBanner {
        var mdpi: String? = null
        var hdpi: String? = null
        var xhdpi: String? = null
        var xxhdpi: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the table are skipped together with their values, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here through unexpectedNull, which names both the Kotlin
                // property and the JSON key; for this class the two are spelled the same.
                0 -> mdpi = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("mdpi", "mdpi", reader)
                1 -> hdpi = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hdpi", "hdpi", reader)
                2 -> xhdpi = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("xhdpi", "xhdpi", reader)
                3 -> xxhdpi = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("xxhdpi", "xxhdpi", reader)
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, which is reported through
        // missingProperty; for example {"mdpi":"a","hdpi":"b","xhdpi":"c"} fails on xxhdpi.
        return MobileBanner(
            mdpi = mdpi ?: throw JsonErrors.missingProperty("mdpi", "mdpi", reader),
            hdpi = hdpi ?: throw JsonErrors.missingProperty("hdpi", "hdpi", reader),
            xhdpi = xhdpi ?: throw JsonErrors.missingProperty("xhdpi", "xhdpi", reader),
            xxhdpi = xxhdpi ?: throw JsonErrors.missingProperty("xxhdpi", "xxhdpi", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MobileBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mdpi")
        stringAdapter.toJson(writer, value_.mdpi)
        writer.name("hdpi")
        stringAdapter.toJson(writer, value_.hdpi)
        writer.name("xhdpi")
        stringAdapter.toJson(writer, value_.xhdpi)
        writer.name("xxhdpi")
        stringAdapter.toJson(writer, value_.xxhdpi)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 20 characters plus 14 for "(MobileBanner)".
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter")
        append("(MobileBanner)")
    }
}
