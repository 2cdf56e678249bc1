/*
 * Carries the optional target URL of a show-all click, written by Gson under the "target_url" key.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class AliexpressShowAllClick(
        @SerializedName("target_url")
        private val targetUrl: String? = null
) {
    override fun toString(): String {
        return "TypeAliexpressShowAllClickItem(targetUrl=$targetUrl)"
    }
}
