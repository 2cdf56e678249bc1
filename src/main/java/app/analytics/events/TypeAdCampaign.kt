package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null; only id is numeric, the other five are strings.
 */
data class TypeAdCampaign(
    @JsonName("id")
    private val id: Int? = null,
    @JsonName("name")
    private val name: String? = null,
    @JsonName("source")
    private val source: String? = null,
    @JsonName("medium")
    private val medium: String? = null,
    @JsonName("term")
    private val term: String? = null,
    @JsonName("content")
    private val content: String? = null,
)
