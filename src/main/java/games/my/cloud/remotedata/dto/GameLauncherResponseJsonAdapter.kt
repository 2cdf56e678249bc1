/*
 * Converts GameLauncherResponse to and from a JSON object by hand. fromJson walks the object's
 * keys and matches each one against options by position. It hands each value to a shared per-type
 * adapter and builds the data class only once the object closes. toJson writes the six keys back
 * in a fixed order. The three delegate adapters are looked up once from the Moshi instance when
 * the adapter is built, then reused on every call.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class GameLauncherResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameLauncherResponse>() {

    /**
     * A key's position in this list is the number that the when branches in fromJson test, so
     * reordering or inserting a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "launcher",
        "slug",
        "buy_link",
        "is_buyable",
        "key_price")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )
    /**
     * One adapter serves every String property; the last argument only labels the property in
     * adapter lookup errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "launcherName"
    )
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isBuyable"
    )

    override fun fromJson(reader: JsonReader): GameLauncherResponse {
        var id: Int? = null
        var launcherName: String? = null
        var slug: String? = null
        var buyLink: String? = null
        var isBuyable: Boolean? = null
        var price: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed because selectName leaves an unknown name unread, and
                    // the value may be a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                1 -> launcherName = stringAdapter.fromJson(reader)
                2 -> slug = stringAdapter.fromJson(reader)
                3 -> buyLink = stringAdapter.fromJson(reader)
                4 -> isBuyable = booleanAdapter.fromJson(reader)
                5 -> price = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys absent from the input leave their local at null, so an object holding only id
        // yields a response whose other five fields are null.
        return GameLauncherResponse(
            id = id,
            launcherName = launcherName,
            slug = slug,
            buyLink = buyLink,
            isBuyable = isBuyable,
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value: GameLauncherResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("launcher")
        stringAdapter.toJson(writer, value.launcherName)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("buy_link")
        stringAdapter.toJson(writer, value.buyLink)
        writer.name("is_buyable")
        booleanAdapter.toJson(writer, value.isBuyable)
        writer.name("key_price")
        stringAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GameLauncherResponse)"
    }
}
