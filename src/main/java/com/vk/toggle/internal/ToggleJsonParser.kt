/*
 * Turns a toggle's JSON text into a Toggle: a missing or blank value becomes null, and a missing
 * enabled means true. Any failure is logged and gives a disabled toggle with no value.
 */
package com.vk.toggle.internal

import com.vk.log.L
import org.json.JSONObject
import toggles.FeatureToggles

object ToggleJsonParser {
    fun parse(key: String, json: String): FeatureToggles.Toggle = try {
        JSONObject(json).run {
            FeatureToggles.Toggle(
                    key,
                    optString("value", "").let { if (it.isNullOrBlank()) null else it },
                    optBoolean("enabled", true)
            )
        }
    } catch (ignored: Throwable) {
        L.e("can't convert toggle: $key, $json")
        FeatureToggles.Toggle(key, null, false)
    }
}
