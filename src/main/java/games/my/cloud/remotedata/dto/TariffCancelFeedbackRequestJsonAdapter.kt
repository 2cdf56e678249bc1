/*
 * Serializes and parses a TariffCancelFeedbackRequest as a JSON object with the keys cause, email
 * and message. fromJson collects each value into a nullable local, then enforces presence at the
 * end. cause and message must be present and non-null, while email may be missing or null. Each
 * field has its own adapter, though email and message both resolve to String adapters from the
 * same Moshi instance.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TariffCancelFeedbackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TariffCancelFeedbackRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cause", "email", "message")

    /**
     * cause uses the primitive int type, while the local in fromJson is a boxed Int?, so an absent
     * key can still be detected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "cause")

    private val emailAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "email")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): TariffCancelFeedbackRequest {
        var cause: Int? = null
        var email: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for cause or message throws immediately, while a null email is
                // accepted and stored as null.
                0 -> cause = intAdapter.fromJson(reader) ?: throw unexpectedNull("cause", "cause",
                    reader)
                1 -> email = emailAdapter.fromJson(reader)
                2 -> message = messageAdapter.fromJson(reader) ?: throw unexpectedNull("message",
                    "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"cause":2,"message":"x"} builds a request with a null email, while
        // {"cause":2} throws missingProperty for message.
        return TariffCancelFeedbackRequest(
            cause = cause ?: throw missingProperty("cause", "cause", reader),
            email = email,
            message = message ?: throw missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TariffCancelFeedbackRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cause")
        intAdapter.toJson(writer, value.cause)
        writer.name("email")
        // email is written even when it is null, subject to the writer's serializeNulls setting.
        emailAdapter.toJson(writer, value.email)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffCancelFeedbackRequest)"
}
