package superapp.api.dto

import org.json.JSONObject

/**
 * Parameters for launching the app
 * @param json - JSON object containing parameters
 */
data class AppLaunchParams(val json: JSONObject)
