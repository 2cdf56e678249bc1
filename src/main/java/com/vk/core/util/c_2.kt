package com.vk.core.util

import org.json.JSONObject

/**
 * The short name under which some parsers take ApiCallArgs.
 */
class c_2(json: String) : ApiCallArgs(json) {
    constructor(json: JSONObject) : this(json.toString())
}
