/*
 * Reads and writes GameResponse as a JSON object of seventeen keys. fromJson gathers each
 * recognised key into a local variable and skips unknown ones. It constructs the data class only
 * after the closing brace, so partial objects yield nulls rather than errors. toJson emits every
 * key in the same order as options. Five delegate adapters are looked up once in the constructor
 * and shared by all calls.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST")
internal class GameResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameResponse>() {

    /**
     * A key's index in this list is the number each when branch in fromJson tests; for example,
     * "maintenance" is 16. Any edit here must keep those branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "slug",
        "gc_id",
        "gc_internal_id",
        "descr",
        "long_descr",
        "age_limit",
        "genres",
        "genre_descr",
        "publishers",
        "picture",
        "is_sellable",
        "game_launchers",
        "video_url",
        "gamepad_support",
        "maintenance")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )
    /**
     * Shared by every String property; the label argument only names the property in adapter
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    /**
     * Built from a parameterized List<String> type, so Moshi supplies a collection adapter that
     * reads a JSON array element by element.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "genres"
    )
    /**
     * Shared by is_sellable, gamepad_support and maintenance.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isSellable"
    )
    /**
     * The element type is resolved through the Moshi instance, so nested launcher objects are
     * parsed by whichever adapter that instance holds for GameLauncherResponse.
     */
    private val listOfGameLauncherResponseAdapter: JsonAdapter<List<GameLauncherResponse>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GameLauncherResponse::class.java),
        emptySet(),
        "gameLaunchers"
    )

    override fun fromJson(reader: JsonReader): GameResponse {
        var id: Int? = null
        var name: String? = null
        var slug: String? = null
        var gameCenterId: String? = null
        var gameCenterInternalId: String? = null
        var descriptionShort: String? = null
        var descriptionLong: String? = null
        // The local is named ageMin, but it is read from the age_limit key and passed to the
        // ageLimit property.
        var ageMin: String? = null
        var genres: List<String>? = null
        var genreDescription: String? = null
        var publishers: String? = null
        var imageUrl: String? = null
        var isSellable: Boolean? = null
        var gameLaunchers: List<GameLauncherResponse>? = null
        var videoUrl: String? = null
        var isSupportGamePad: Boolean? = null
        var isOnMaintenance: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; selectName leaves that key unread, so skipName
            // and skipValue must both run to move past the pair, including any nested object or
            // array value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> slug = stringAdapter.fromJson(reader)
                3 -> gameCenterId = stringAdapter.fromJson(reader)
                4 -> gameCenterInternalId = stringAdapter.fromJson(reader)
                5 -> descriptionShort = stringAdapter.fromJson(reader)
                6 -> descriptionLong = stringAdapter.fromJson(reader)
                7 -> ageMin = stringAdapter.fromJson(reader)
                8 -> genres = listOfStringAdapter.fromJson(reader)
                9 -> genreDescription = stringAdapter.fromJson(reader)
                10 -> publishers = stringAdapter.fromJson(reader)
                11 -> imageUrl = stringAdapter.fromJson(reader)
                12 -> isSellable = booleanAdapter.fromJson(reader)
                // A JSON null for game_launchers yields a null list, while an empty array yields
                // an empty list, so callers can tell the two apart.
                13 -> gameLaunchers = listOfGameLauncherResponseAdapter.fromJson(reader)
                14 -> videoUrl = stringAdapter.fromJson(reader)
                15 -> isSupportGamePad = booleanAdapter.fromJson(reader)
                16 -> isOnMaintenance = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Construction waits until endObject, so a missing key just leaves its field null; for
        // example, {"id":7} gives a GameResponse with id 7 and sixteen null fields.
        return GameResponse(
            id = id,
            name = name,
            slug = slug,
            gameCenterId = gameCenterId,
            gameCenterInternalId = gameCenterInternalId,
            descriptionShort = descriptionShort,
            descriptionLong = descriptionLong,
            ageLimit = ageMin,
            genres = genres,
            genreDescription = genreDescription,
            publishers = publishers,
            imageUrl = imageUrl,
            isSellable = isSellable,
            gameLaunchers = gameLaunchers,
            videoUrl = videoUrl,
            isSupportGamePad = isSupportGamePad,
            isOnMaintenance = isOnMaintenance
        )
    }

    /**
     * Null properties are still passed to their adapters, which write a JSON null; whether the key
     * then appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GameResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("gc_id")
        stringAdapter.toJson(writer, value.gameCenterId)
        writer.name("gc_internal_id")
        stringAdapter.toJson(writer, value.gameCenterInternalId)
        writer.name("descr")
        stringAdapter.toJson(writer, value.descriptionShort)
        writer.name("long_descr")
        stringAdapter.toJson(writer, value.descriptionLong)
        writer.name("age_limit")
        stringAdapter.toJson(writer, value.ageLimit)
        writer.name("genres")
        listOfStringAdapter.toJson(writer, value.genres)
        writer.name("genre_descr")
        stringAdapter.toJson(writer, value.genreDescription)
        writer.name("publishers")
        stringAdapter.toJson(writer, value.publishers)
        writer.name("picture")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("is_sellable")
        booleanAdapter.toJson(writer, value.isSellable)
        writer.name("game_launchers")
        listOfGameLauncherResponseAdapter.toJson(writer, value.gameLaunchers)
        writer.name("video_url")
        stringAdapter.toJson(writer, value.videoUrl)
        writer.name("gamepad_support")
        booleanAdapter.toJson(writer, value.isSupportGamePad)
        writer.name("maintenance")
        booleanAdapter.toJson(writer, value.isOnMaintenance)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GameResponse)"
    }
}
