/*
 * Turns the JSON from the photo upload server into AvatarUploadTask.UploadResult, acting as the
 * parser passed in AvatarUploadTask.uploadToServer.
 */
package app.avatar

import app.bridge.Receiver
import app.dispatch2.ScheduleCallback.ItemConsumer
import com.vk.api.sdk.e_2
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import org.json.JSONObject

class PhotoUploadParser() : e_2<AvatarUploadTask.UploadResult>, ItemConsumer {

    constructor(params: Receiver.Params, flag: Boolean, index: Int) : this()

    override fun a(json: JSONObject): AvatarUploadTask.UploadResult {
        return try {
            AvatarUploadTask.UploadResult(
                server = json.getString("server"),
                photo = json.getString("photo"),
                hash = json.getString("hash")
            )
        } catch (e: Exception) {
            // A missing key, or any other failure while building the result, is rethrown wrapped,
            // with the original as its cause.
            throw VKApiIllegalResponseException(e)
        }
    }

    override fun verify(arg: Any) {
        (arg as Receiver).javaClass
    }

    companion object {
        /**
         * Appends to the caller's builder and returns all of its content. Example: an empty
         * builder, true and "id" give "trueid". A second call with false and "x" then gives
         * "trueidfalsex".
         */
        fun buildKey(builder: StringBuilder, flag: Boolean, s: String): String {
            builder.append(flag)
            builder.append(s)
            return builder.toString()
        }
    }
}
