package com.vk.core.util

import org.json.JSONObject
import java.io.StringReader

/**
 * The raw body of an API response as handed to a response parser; parsers read it with
 * Gson.fromJson(args, type).
 */
open class ApiCallArgs(val json: String) : StringReader(json) {
    constructor(json: JSONObject) : this(json.toString())
}
