/*
 * Carries one required flag from the key is_initial_quest_for_mobile_enabled.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSettingsResponse(
    @Json(name = "is_initial_quest_for_mobile_enabled")
    val isInitialQuestEnabled: Boolean,
) {
    /**
     * Alias of isInitialQuestEnabled. The adapter never writes it.
     */
    val settings: Boolean get() = isInitialQuestEnabled
}
