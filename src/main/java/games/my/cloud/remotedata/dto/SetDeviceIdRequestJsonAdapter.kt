/*
 * Converts SetDeviceIdRequest to and from a JSON object with one required string key, device_id.
 * fromJson ignores other keys. It fails with unexpectedNull when the value is null, and with
 * missingProperty when the key never appears.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util as JsonUtils

class SetDeviceIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetDeviceIdRequest>() {
    private val optionOf: JsonReader.Options = JsonReader.Options.of("device_id")

    /**
     * A non-null String adapter, which leaves null handling to the check in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): SetDeviceIdRequest {
        reader.beginObject()
        var deviceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(optionOf)) {
                // A JSON null for device_id throws immediately.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull(
                    "deviceId",
                    "device_id",
                    reader
                )
                -1 -> {
                    // Skips unknown keys so that extra server fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null holder here means device_id was never seen, which throws missingProperty.
        return SetDeviceIdRequest(
            deviceId = deviceId ?: throw JsonUtils.missingProperty("deviceId", "device_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SetDeviceIdRequest?) {
        // A null request throws. Callers that need null must use nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    /**
     * The capacity 40 is 21 + 18 ("SetDeviceIdRequest") + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("SetDeviceIdRequest")
        append(')')
    }
}
