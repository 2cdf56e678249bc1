/*
 * Reads and writes a TVBanner as a flat JSON object with four string fields. fromJson walks the
 * object's names and matches each against the options table by index. It collects each value into
 * a nullable local and builds the banner only after the object closes, so key order in the input
 * does not matter. toJson writes the four keys back in a fixed order. Both directions share one
 * String adapter, taken from the Moshi instance at construction.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TVBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TVBanner>() {
    /**
     * Index order here must match the when branches in fromJson, with 0 for mdpi through 3 for
     * xxhdpi.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mdpi", "hdpi", "xhdpi",
        "xxhdpi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "mdpi")

    override fun fromJson(reader: JsonReader): TVBanner {
        var mdpi: String? = null
        var hdpi: String? = null
        var xhdpi: String? = null
        var xxhdpi: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws at once instead of being
                // stored. A repeated key keeps its last value.
                0 -> mdpi = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mdpi",
                    "mdpi", reader)
                1 -> hdpi = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hdpi", "hdpi",
                    reader)
                2 -> xhdpi = stringAdapter.fromJson(reader) ?: throw unexpectedNull("xhdpi",
                    "xhdpi", reader)
                3 -> xxhdpi = stringAdapter.fromJson(reader) ?: throw unexpectedNull("xxhdpi",
                    "xxhdpi", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object throws missingProperty here. For example, {"mdpi":"a"}
        // fails on hdpi, the first absent field in declaration order.
        return TVBanner(
            mdpi = mdpi ?: throw missingProperty("mdpi", "mdpi", reader),
            hdpi = hdpi ?: throw missingProperty("hdpi", "hdpi", reader),
            xhdpi = xhdpi ?: throw missingProperty("xhdpi", "xhdpi", reader),
            xxhdpi = xxhdpi ?: throw missingProperty("xxhdpi", "xxhdpi", reader)
        )
    }

    /**
     * A null banner itself cannot be written; callers needing null output must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TVBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mdpi")
        stringAdapter.toJson(writer, value.mdpi)
        writer.name("hdpi")
        stringAdapter.toJson(writer, value.hdpi)
        writer.name("xhdpi")
        stringAdapter.toJson(writer, value.xhdpi)
        writer.name("xxhdpi")
        stringAdapter.toJson(writer, value.xxhdpi)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TVBanner)"
}
