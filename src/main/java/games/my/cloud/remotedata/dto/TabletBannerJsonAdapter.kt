/*
 * Parses and writes a TabletBanner as a JSON object with four required string keys. fromJson reads
 * names in any order and dispatches on the index that selectName finds in options. It defers all
 * presence checks until endObject has consumed the closing brace. toJson emits mdpi, hdpi, xhdpi
 * and xxhdpi in that order through one shared String adapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TabletBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabletBanner>() {
    /**
     * Positions 0 to 3 drive the when in fromJson, so reordering these names without the branches
     * would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mdpi", "hdpi", "xhdpi",
        "xxhdpi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "mdpi")

    override fun fromJson(reader: JsonReader): TabletBanner {
        var mdpi: String? = null
        var hdpi: String? = null
        var xhdpi: String? = null
        var xxhdpi: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected per key with unexpectedNull, which names both
                // the property and the JSON key.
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
                    // skipName ran first, so skipValue discards only the unknown key's value,
                    // whatever its shape, and leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence checks run in declaration order, so the exception names the earliest absent key
        // among mdpi, hdpi, xhdpi and xxhdpi.
        return TabletBanner(
            mdpi = mdpi ?: throw missingProperty("mdpi", "mdpi", reader),
            hdpi = hdpi ?: throw missingProperty("hdpi", "hdpi", reader),
            xhdpi = xhdpi ?: throw missingProperty("xhdpi", "xhdpi", reader),
            xxhdpi = xxhdpi ?: throw missingProperty("xxhdpi", "xxhdpi", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TabletBanner?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(TabletBanner)"
}
