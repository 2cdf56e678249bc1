package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * Why and for whom an account is blocked, from an API error or a sign-in answer: the user's first
 * name and the server's message, and the token and secret that still open the ban page.
 */
class BanInfo(
    val firstName: String?,
    val message: String?,
    val accessToken: String?,
    val secret: String?,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(firstName)
        s.writeString(message)
        s.writeString(accessToken)
        s.writeString(secret)
    }

    companion object {
        /** Reads the "ban_info" object of [json] when there is one, else [json] itself. */
        @JvmStatic
        fun parse(json: JSONObject): BanInfo {
            val info = json.optJSONObject("ban_info") ?: json
            return BanInfo(
                firstName = info.optString("first_name", null),
                message = info.optString("message", null),
                accessToken = info.optString("access_token", null),
                secret = info.optString("secret", null),
            )
        }

        @JvmStatic
        fun fromJson(json: JSONObject): BanInfo = parse(json)

        @JvmField
        val CREATOR = object : Serializer.Creator<BanInfo> {
            override fun createFromSerializer(s: Serializer): BanInfo =
                BanInfo(s.readString(), s.readString(), s.readString(), s.readString())

            override fun newArray(size: Int): Array<BanInfo?> = arrayOfNulls(size)
        }
    }
}
