package jsonutils

import org.json.JSONObject

/** The int at [key], or null when the key is absent or null. */
fun getIntOrNull(key: String, json: JSONObject): Int? =
    if (json.has(key) && !json.isNull(key)) json.getInt(key) else null

/** The string at [key], or null when the key is absent or null. */
fun getStringOrNull(key: String, json: JSONObject): String? =
    if (json.has(key) && !json.isNull(key)) json.getString(key) else null
