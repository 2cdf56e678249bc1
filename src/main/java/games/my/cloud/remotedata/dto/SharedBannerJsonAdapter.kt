/*
 * Converts a JSON object holding four string fields, one per screen density, to and from
 * SharedBanner with Moshi. fromJson accepts the keys in any order through the options table and
 * keeps each value in a local variable. It builds the object only after the closing brace, so all
 * four keys must be present with non-null strings. toJson writes the same four keys in a fixed
 * order through one shared string adapter.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtil

class SharedBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharedBanner>() {
    /**
     * The position of each name here is what selectName returns, so the order must match the when
     * branches in fromJson: mdpi is 0 and xxhdpi is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mdpi", "hdpi", "xhdpi", "xxhdpi")

    /**
     * One String adapter serves all four fields. A JSON null read through it gives null, which
     * fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mdpi",
        )

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter")
            append('(')
            append("SharedBanner")
            append(')')
        }

    override fun fromJson(reader: JsonReader): SharedBanner {
        var mdpi: String? = null
        var hdpi: String? = null
        var xhdpi: String? = null
        var xxhdpi: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so both the name and its value are skipped and
            // unknown keys are ignored. A repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mdpi =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "mdpi",
                                "mdpi",
                                reader,
                            )
                }
                1 -> {
                    hdpi =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "hdpi",
                                "hdpi",
                                reader,
                            )
                }
                2 -> {
                    xhdpi =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "xhdpi",
                                "xhdpi",
                                reader,
                            )
                }
                3 -> {
                    xxhdpi =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "xxhdpi",
                                "xxhdpi",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty throws here. For
        // example, {"mdpi":"a","hdpi":"b","xhdpi":"c"} fails on xxhdpi.
        return SharedBanner(
            mdpi = mdpi ?: throw JsonUtil.missingProperty("mdpi", "mdpi", reader),
            hdpi = hdpi ?: throw JsonUtil.missingProperty("hdpi", "hdpi", reader),
            xhdpi = xhdpi ?: throw JsonUtil.missingProperty("xhdpi", "xhdpi", reader),
            xxhdpi = xxhdpi ?: throw JsonUtil.missingProperty("xxhdpi", "xxhdpi", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SharedBanner?,
    ) {
        // A null SharedBanner is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mdpi")
        stringAdapter.toJson(
            writer,
            value.mdpi,
        )
        writer.name("hdpi")
        stringAdapter.toJson(
            writer,
            value.hdpi,
        )
        writer.name("xhdpi")
        stringAdapter.toJson(
            writer,
            value.xhdpi,
        )
        writer.name("xxhdpi")
        stringAdapter.toJson(
            writer,
            value.xxhdpi,
        )
        writer.endObject()
    }
}
