/*
 * Serializes RefreshTokenRequest as a one-key JSON object and reads it back. fromJson skips
 * unknown keys and requires refresh_token to be present and non-null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtils

class RefreshTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenRequest>() {
    /**
     * Index 0 in this table is the branch that reads refresh_token in fromJson.
     */
    private val optionOf: JsonReader.Options = JsonReader.Options.of("refresh_token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): RefreshTokenRequest {
        reader.beginObject()
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // An explicit JSON null throws here. An absent key is caught separately when the
                // object is built.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "refreshToken",
                    "refresh_token",
                    reader
                )
                -1 -> {
                    // Unknown keys are consumed name first, then value, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If refresh_token never appeared, the holder is still null and missingProperty is thrown.
        return RefreshTokenRequest(
            refreshToken = refreshToken ?: throw JsonUtils.missingProperty(
                "refreshToken",
                "refresh_token",
                reader
            )
        )
    }

    /**
     * Passing null throws. Writing a nullable request requires wrapping this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: RefreshTokenRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 characters for the prefix, 19 for "RefreshTokenRequest" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RefreshTokenRequest")
        append(')')
    }
}
