/*
 * Reads and writes StartLauncherResponse as a JSON object with one optional "play_url" key.
 * fromJson records in a bitmask whether that key was seen. If it was, the public constructor is
 * called directly. If not, a reflected constructor that takes the mask applies the declared
 * default. That constructor is looked up once and cached in a volatile field that later calls
 * share.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class StartLauncherResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartLauncherResponse>() {
    /**
     * selectName returns 0 for "play_url", which matches the single branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("play_url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Two threads may
     * both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StartLauncherResponse>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter")
            append('(')
            append("StartLauncherResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): StartLauncherResponse {
        var pLAYUrl: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pLAYUrl =
                        stringAdapter.fromJson(reader)
                    // Clears bit 0, so once the key is read mask0 is 0xfffffffe (-2). A JSON null
                    // still counts as present and stores null in pLAYUrl.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used, and -2 means play_url was present, so no default is needed.
        return if (mask0 ==
            0xfffffffe.toInt()
        ) {
            StartLauncherResponse(
                url = pLAYUrl,
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<StartLauncherResponse> =
                this.constructorRef
                    ?: StartLauncherResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Integer.TYPE,
                        DefaultConstructorMarker::class.java,
                    ).also { this.constructorRef = it }
            // With mask0 still -1, the set bit 0 tells the constructor to use url's default. The
            // trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(
                pLAYUrl,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: StartLauncherResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key name is emitted whatever url holds.
        writer.name("play_url")
        stringAdapter.toJson(
            writer,
            value.url,
        )
        writer.endObject()
    }
}
