/*
 * Describes an app scope (a name, a title and an optional description). It is built from JSON by
 * VkAuthAppScopeParser or a_2, written by serializeTo and read back through CREATOR.
 */
package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class VkAuthAppScope(
    val name: String,
    val title: String,
    val description: String?,
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthAppScope> {
            // Reads the fields in the order serializeTo writes them; only description may be null.
            override fun createFromSerializer(s: Serializer): VkAuthAppScope = VkAuthAppScope(
                name = s.readString()!!,
                title = s.readString()!!,
                description = s.readString(),
            )

            override fun newArray(i: Int): Array<VkAuthAppScope?> = arrayOfNulls(i)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(name)
        s.writeString(title)
        s.writeString(description)
    }

    /** The parser under the short name the permission requests (app/api) use. */
    object a_2 {
        /**
         * Delegates to VkAuthAppScopeParser.fromJson, so both give the same result.
         */
        @JvmStatic
        fun a(json: JSONObject): VkAuthAppScope = VkAuthAppScopeParser.fromJson(json)
    }

    object VkAuthAppScopeParser {
        // A missing or blank description is stored as null
        @JvmStatic
        fun fromJson(json: JSONObject): VkAuthAppScope = VkAuthAppScope(
            name = json.getString("name"),
            title = json.optString("title"),
            description = json.optString("description").takeUnless { it.isNullOrBlank() },
        )
    }

}
